/*
 * Appends a fan medal marker after whatever text a TextView already shows.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.teldafen.mobile.meipai.gift.animation.model.FansMedalBean

object SpanUtils {
    /**
     * 在名字后加上粉丝勋章(有勋章 id 时)
     *
     * @param space 名字与勋章间的空格数
     */
    @JvmStatic
    fun addFansMedal(textView: TextView, space: Int, medal: FansMedalBean) {
        // A medal id of zero or below leaves the text unchanged.
        if (medal.id <= 0) {
            return
        }
        // With space 2 and id 7, the text "name" becomes "name  [7]".
        textView.text = SpannableStringBuilder(textView.text).append(" ".repeat(space)).append("[${medal.id}]")
    }
}
