/*
 * Converts dp to pixels; adding 0.5 before toInt rounds, so 10dp at density 2.75 gives 28.
 */
package com.teldafen.mobile.meipai.banner

import android.content.Context

object DimensionUtil {
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
