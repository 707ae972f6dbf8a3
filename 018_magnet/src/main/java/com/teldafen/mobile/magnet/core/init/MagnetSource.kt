/*
 * Value pair of source and subSource, with data-class equality.
 */
package com.teldafen.mobile.magnet.core.init

data class MagnetSource(val source: String, val subSource: String) {
    companion object {
        internal val EmptySrc = MagnetSource("", "")
    }
}
