package com.teldafen.mobile.meipai.turntable

/**
 * 转盘引导：礼物面板里转盘规则网页弹窗的尺寸
 */
object MPTurnTableGuideControl {
    /** 规则网页弹窗宽度(dp) */
    const val BannerHelpWebViewWidth = 300

    /** 规则网页弹窗高度(dp) */
    const val BannerHelpWebViewHeight = 400
}
