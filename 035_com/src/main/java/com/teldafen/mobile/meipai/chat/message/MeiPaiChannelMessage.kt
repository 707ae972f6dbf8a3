package com.teldafen.mobile.meipai.chat.message

import com.yymobile.core.channel.ChannelMessage

/**
 * 麦拍频道消息
 */
class MeiPaiChannelMessage(val type: ChannelMessageType) : ChannelMessage()
