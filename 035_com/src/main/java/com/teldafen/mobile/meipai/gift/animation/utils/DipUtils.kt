/*
 * Converts dp to pixels using the application context's density, rounding by adding 0.5 before
 * truncating.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import com.yy.mobile.config.BasicConfig

object DipUtils {
    @JvmStatic
    fun dip2px(dip: Int): Int = (dip * BasicConfig.getInstance().appContext.resources.displayMetrics.density + 0.5f).toInt()
}
