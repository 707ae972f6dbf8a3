package com.teldafen.mobile.meipai.template.audience

import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.slipchannel.SlipChannel
import com.yymobile.core.slipchannel.SlipChannel.DataSetNotifyCallback

/**
 * Refreshes the swipe covers when the neighbouring rooms of the list load; a missing neighbour
 * gives an empty path.
 */
class MeiPaiAudienceViewingRoomUpdateTouchComponentPicClosure2(
        private val touchComponent: MeiPaiTouchComponent?,
        private val slipChannel: SlipChannel
) : DataSetNotifyCallback {
    override fun whenDataReady() {
        touchComponent?.setSwipeDrawables((slipChannel.infoShareStack.getNext() as SlipChannelInfo?)?.thumb ?: "",
                (slipChannel.infoShareStack.getPrev() as SlipChannelInfo?)?.thumb ?: "")
    }
}
