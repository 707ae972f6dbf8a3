package com.teldafen.mobile.heytap.utils

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.teldafen.mobile.heytap.api.YY2OPFontAction
import com.yy.mobile.replugin.ApiBridge

/**
 * 使用 OPPO 的字体：交给 YY2OPFontAction 按控件的类型设置；没有实现时保持系统字体。
 */
object OPFontUtil {

    @JvmStatic
    fun setFont(textView: TextView?, isBold: Boolean) {
        val action = ApiBridge.getApi(YY2OPFontAction::class.java) ?: return
        when (textView) {
            null -> return
            is RadioButton -> action.setFont(textView, isBold)
            is Button -> action.setFont(textView, isBold)
            is EditText -> action.setFont(textView, isBold)
            else -> action.setFont(textView, isBold)
        }
    }
}
