/*
 * Holds the magnet source and app key, and lets a source be written as main and sub through the
 * infix and.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.MagnetSource
import com.teldafen.mobile.magnet.core.init.ThirdPartyConfig

class ThirdPartyConfigImpl : ThirdPartyConfig {

    override var source: MagnetSource = MagnetSource.EmptySrc

    override var appKey: String = ""

    override infix fun String.and(subSource: String): MagnetSource = MagnetSource(this, subSource)
}
