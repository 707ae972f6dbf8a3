/*
 * Shortens counts with 万 and 亿 units. formatNumber truncates through scale and takes the decimal
 * places for each unit from decimals, using 0 when absent. formatPlayNumber rounds to one place,
 * so 19999 gives 2.0万.
 */
package com.teldafen.mobile.meipai.pk.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数字格式化：不足一万原样显示，一万以上以“万”、一亿以上以“亿”为单位
 */
object NumberUtils {

    /**
     * @param decimals 保留的小数位：第一个用于“万”，第二个用于“亿”
     */
    @JvmStatic
    fun formatNumber(number: Long, vararg decimals: Int): String {
        return when {
            // 123456789 with decimals 1 and 2 gives 1.23亿; 20000 gives 2万 once trailing zeros are
            // stripped.
            number >= 100000000 -> scale(number, 100000000, decimals.getOrElse(1) { 0 }) + "亿"
            number >= 10000 -> scale(number, 10000, decimals.getOrElse(0) { 0 }) + "万"
            else -> number.toString()
        }
    }

    /** 一万及以上以“万”为单位保留一位小数 */
    @JvmStatic
    fun formatPlayNumber(number: Long): String =
            if (number < 10000) number.toString() else String.format("%.1f万", number / 10000.0)

    private fun scale(number: Long, unit: Long, decimals: Int): String {
        return BigDecimal(number).divide(BigDecimal(unit), decimals, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
    }
}
