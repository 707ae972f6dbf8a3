/*
 * Holds the current source pair, a separate sub-source, and builds pairs.
 */
package com.teldafen.mobile.magnet.core.init

interface SourceProvider {
    var source: MagnetSource
    var subSource: String
    fun createSource(source: String, subSource: String): MagnetSource
}
