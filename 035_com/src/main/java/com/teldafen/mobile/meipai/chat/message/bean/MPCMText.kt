package com.teldafen.mobile.meipai.chat.message.bean

/**
 * 麦拍消息：原始文本(带占位符)
 */
data class MPCMText(val text: String)
