// Stand-in for the host's spdt expect of the slip channel: the flavor's list address and the slip
// channel it builds for a room.
package com.yymobile.core.slipchannel

import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam

interface SpdtSlipChannel {
    fun getSlipChannelUrl(): String

    fun getInstance(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?): SlipChannel
}
