package com.teldafen.mobile.heytap.component.slipchannel

import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel

/**
 * 一加上下滑切换频道
 */
class OPSlipChannel(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?) : SlipChannel(slipChannelInfo, slipParam)
