/*
 * Supplies the HEYTAP flavour's slip-channel URL constant and creates OPSlipChannel objects from
 * the given channel info and optional parameters.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.component.slipchannel.OPSlipChannel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.UriProvider
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel
import com.yymobile.core.slipchannel.SpdtSlipChannel

@SpdtActual(HEYTAP::class)
class OPSlipChannelConfig : SpdtSlipChannel {
    override fun getSlipChannelUrl(): String {
        return UriProvider.OPPO_SLIP_CHANNEL
    }

    /**
     * slipParam may be null and is handed on unchanged; each call returns a new OPSlipChannel.
     */
    override fun getInstance(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?): SlipChannel {
        return OPSlipChannel(slipChannelInfo, slipParam)
    }
}
