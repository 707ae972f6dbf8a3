package com.teldafen.mobile.heytap.eventargs

/**
 * 底部功能展示状态变化
 * @isShow 是否展示
 */
data class OP_OnBottomExpandFunctionsStateChange_EventArgs(
        val isShow: Boolean
)
