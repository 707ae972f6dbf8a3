package com.teldafen.mobile.heytap.eventargs

/**
 * 显示公屏消息提示气泡
 * @callback 回调
 */
data class OP_LiveTips_OnShowPublicChatGuide_EventArgs(
        val callback: () -> Unit = {}
)
