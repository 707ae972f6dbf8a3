/*
 * Holds the third-party source and sub-source that `Magnet.init` validates; both start empty so
 * unset values fail that check.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.SourceProvider
import com.teldafen.mobile.magnet.core.init.ThirdPartySource

class ThirdPartyConfig : SourceProvider {

    override var source: ThirdPartySource = ThirdPartySource.empty()

    override var subSource: String = ""

    /**
     * Builds a new value only. It leaves the `source` and `subSource` properties unchanged.
     */
    override fun createSource(source: String, subSource: String): ThirdPartySource {
        return ThirdPartySource(source, subSource)
    }

}
