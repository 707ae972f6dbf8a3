/*
 * Lets chat code tell ordinary chat lines apart from notices.
 */
package com.teldafen.mobile.meipai.chat.message

/**
 * 麦拍频道消息的类型：普通聊天或公告
 */
enum class ChannelMessageType {
    Message, Notice
}
