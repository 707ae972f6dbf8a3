/*
 * Pairs a source with a sub-source; EMPTY uses empty strings for both.
 */
package com.teldafen.mobile.magnet.core.init

data class MagnetSource(val source: String, val subSource: String) {
    companion object {
        val EMPTY = MagnetSource("", "")
    }
}
