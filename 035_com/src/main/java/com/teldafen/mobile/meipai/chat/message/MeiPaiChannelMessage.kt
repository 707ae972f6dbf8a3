/*
 * Wraps a channel message with a fixed type; toString lists only type, uid and pureText.
 */
package com.teldafen.mobile.meipai.chat.message

import com.yymobile.core.channel.ChannelMessage

/**
 * 承载麦拍消息的频道消息，[type] 区分聊天与公告
 */
class MeiPaiChannelMessage(val type: ChannelMessageType) : ChannelMessage() {

    override fun toString(): String {
        return "MeiPaiChannelMessage(type=$type, uid=$uid, pureText=$pureText)"
    }
}
