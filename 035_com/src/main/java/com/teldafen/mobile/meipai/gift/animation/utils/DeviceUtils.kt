/*
 * Converts dp to pixels and reads the screen size from the system display metrics, so none of
 * these need an app context.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.content.Context
import android.content.res.Resources

/**
 * 屏幕密度换算
 */
object DeviceUtils {

    /** dp 转像素，四舍五入 */
    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        // Adds 0.5 before truncating in order to round: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28.
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(dip: Int): Int = dip2px(dip.toFloat())

    /**
     * The context argument is not read; the result equals dip2px(dip).
     */
    @JvmStatic
    fun dip2px(context: android.content.Context?, dip: Int): Int = dip2px(dip.toFloat())

    /** 屏幕宽（像素） */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** 屏幕高（像素） */
    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
