/*
 * Shows the given combo number as plain text by setting it on this TextView.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 灯牌上的连击数字
 */
class NumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setImageViewNumber(number: String) {
        text = number
    }
}
