/*
 * Hands font styling of a TextView to the YY2OPFontAction found through ApiBridge; with no action
 * available or a null view, nothing is changed.
 */
package com.teldafen.mobile.heytap.utils

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.teldafen.mobile.heytap.api.YY2OPFontAction
import com.yy.mobile.replugin.ApiBridge

/**
 * 字体由OPPO侧设置；OPPO未注册YY2OPFontAction时保留系统字体
 */
object OPFontUtil {
    @JvmStatic
    @JvmOverloads
    fun setFont(view: TextView?, isBold: Boolean = false) {
        val action = ApiBridge.getApi(YY2OPFontAction::class.java) ?: return
        // Smart casts let the narrowest setFont overload be chosen; RadioButton is tested before
        // Button because it is a Button subclass.
        when (view) {
            null -> return
            is RadioButton -> action.setFont(view, isBold)
            is EditText -> action.setFont(view, isBold)
            is Button -> action.setFont(view, isBold)
            else -> action.setFont(view, isBold)
        }
    }
}
