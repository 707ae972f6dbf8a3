/*
 * Holds the third-party source and appKey set during init; init rejects the empty defaults unless
 * the caller replaces them.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.ThirdPartyConfig
import com.teldafen.mobile.magnet.core.init.ThirdPartySource

class ThirdPartyConfigImpl : ThirdPartyConfig {

    override fun createSource(source: String, subSource: String): ThirdPartySource {
        return  ThirdPartySource(source, subSource)
    }

    override var source = ThirdPartySource.empty()
    override var appKey = ""
}
