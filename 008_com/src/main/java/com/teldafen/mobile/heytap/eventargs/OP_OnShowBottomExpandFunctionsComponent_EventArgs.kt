package com.teldafen.mobile.heytap.eventargs

/**
 * 请求打开底部“更多”面板
 */
class OP_OnShowBottomExpandFunctionsComponent_EventArgs
