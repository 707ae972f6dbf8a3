package com.teldafen.mobile.meipai.chat.message

/**
 * 麦拍频道消息类型
 */
enum class ChannelMessageType {
    Message
}
