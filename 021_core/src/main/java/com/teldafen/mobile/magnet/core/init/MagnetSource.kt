/*
 * Immutable source and sub-source pair, compared by value.
 */
package com.teldafen.mobile.magnet.core.init

/**
 * 应用来源
 */
data class MagnetSource(val source: String, val subSource: String) {
    companion object {
        /**
         * Module-internal instance with both fields empty.
         */
        internal val EmptySrc = MagnetSource("", "")
    }
}
