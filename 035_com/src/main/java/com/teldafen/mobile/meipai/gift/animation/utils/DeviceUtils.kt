package com.teldafen.mobile.meipai.gift.animation.utils

import com.yy.mobile.config.BasicConfig

object DeviceUtils {
    private val metrics get() = BasicConfig.getInstance().appContext.resources.displayMetrics

    @JvmStatic
    fun dip2px(dip: Int): Int = DipUtils.dip2px(dip)

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels
}
