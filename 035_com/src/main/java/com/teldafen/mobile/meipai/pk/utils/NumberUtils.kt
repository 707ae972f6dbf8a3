package com.teldafen.mobile.meipai.pk.utils

/**
 * 数字显示：一万及以上以“万”为单位保留一位小数
 */
object NumberUtils {
    @JvmStatic
    fun formatPlayNumber(number: Long): String =
            if (number < 10000) number.toString() else String.format("%.1f万", number / 10000.0)
}
