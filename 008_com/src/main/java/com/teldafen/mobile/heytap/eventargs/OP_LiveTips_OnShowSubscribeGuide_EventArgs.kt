package com.teldafen.mobile.heytap.eventargs

/**
 * 展示预约频道提示气泡
 * @callback 回调
 */
data class OP_LiveTips_OnShowSubscribeGuide_EventArgs(
        val callback: () -> Unit = {}
)
