/*
 * Formats guard display values: the contributed diamond count and the sex icon.
 */
package com.teldafen.mobile.meipai.guard

import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.StringUtils

object GuardUtil {
    /** 贡献的金钻数，过万以"万"为单位保留一位小数；没有贡献时为 null */
    fun getDiamondString(diamond: String?): String? {
        val value = StringUtils.safeParseLong(diamond)
        if (value <= 0) {
            return null
        }
        // For example, 123456 gives "12.3万" and 9999 stays "9999".
        return if (value >= 10000) String.format("%.1f万", value / 10000.0) else value.toString()
    }

    /** sex 为 "0" 时是女 */
    fun getSexIcon(sex: String?): Int =
            if (sex == "0") R.drawable.meipai_live_ic_sex_female else R.drawable.meipai_live_ic_sex_male
}
