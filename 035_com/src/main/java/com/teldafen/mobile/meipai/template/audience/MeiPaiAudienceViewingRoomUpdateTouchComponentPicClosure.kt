/*
 * Slip delegate that builds a new MeipaiSlipChannel from the given channel info and optional param
 * on every call, keeping no state.
 */
package com.teldafen.mobile.meipai.template.audience

import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom.SlipChannelDelegate
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam

/**
 * The room's swipe list is Meipai's homepage list.
 */
object MeiPaiAudienceViewingRoomUpdateTouchComponentPicClosure : SlipChannelDelegate {
    override fun getSlipChannel(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?): MeipaiSlipChannel {
        return MeipaiSlipChannel(slipChannelInfo, slipParam)
    }
}
