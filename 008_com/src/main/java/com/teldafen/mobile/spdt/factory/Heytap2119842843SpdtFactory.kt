/*
 * Resolves SpdtSlipChannel: create() returns a new OPSlipChannelConfig when Spdt.currentFlavor()
 * has class HEYTAP exactly, and null for all other flavors.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPSlipChannelConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yymobile.core.slipchannel.SpdtSlipChannel

@SpdtIndex(clsName = "com.yymobile.core.slipchannel.SpdtSlipChannel")
internal class Heytap2119842843SpdtFactory : SpdtExpectToActualFactory<SpdtSlipChannel> {

    override fun create(): SpdtSlipChannel? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPSlipChannelConfig()
        }
        return null
    }
}
