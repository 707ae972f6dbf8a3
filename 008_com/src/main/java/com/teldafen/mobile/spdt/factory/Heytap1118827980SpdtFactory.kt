/*
 * Resolves SpdtExtensibleConfig: both the HEYTAP and ANCHORHEYTAP flavors get a new
 * OPExtensibleConfig, and any other flavor gets null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPExtensibleConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig

@SpdtIndex(clsName = "com.yy.mobile.ui.vacancy.SpdtExtensibleConfig")
internal class Heytap1118827980SpdtFactory : SpdtExpectToActualFactory<SpdtExtensibleConfig> {

    override fun create(): SpdtExtensibleConfig? {
        // The flavor class is read once so both branches compare the same value; matching is exact
        // class equality, not a subtype check.
        val flavorCls = Spdt.currentFlavor()::class
        when {
            flavorCls == HEYTAP::class -> return OPExtensibleConfig()
            flavorCls == ANCHORHEYTAP::class -> return OPExtensibleConfig()
        }
        return null
    }
}
