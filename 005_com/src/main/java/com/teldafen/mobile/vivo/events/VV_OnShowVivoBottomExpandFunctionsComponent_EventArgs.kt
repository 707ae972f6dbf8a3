package com.teldafen.mobile.vivo.events

/**
 * 显示 vivo 底部更多功能面板
 */
class VV_OnShowVivoBottomExpandFunctionsComponent_EventArgs
