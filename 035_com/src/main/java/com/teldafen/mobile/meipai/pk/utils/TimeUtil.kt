/*
 * Throttles clicks through one timestamp shared by all callers, and formats the current time with
 * a given pattern.
 */
package com.teldafen.mobile.meipai.pk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    private const val FAST_CLICK_INTERVAL = 1000L
    private var lastClickTime = 0L

    /**
     * 距上次放行超过1秒才返回 true（名字沿用调用方：true 表示这次点击可以处理）
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // Calls at 0, 500 and 1000 ms after a pass return true, false and true; a rejected call
        // does not move lastClickTime.
        if (now - lastClickTime >= FAST_CLICK_INTERVAL) {
            lastClickTime = now
            return true
        }
        return false
    }

    @JvmStatic
    fun getCurrentTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
