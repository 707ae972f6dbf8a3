package com.teldafen.mobile.oppo.api

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

/**
 * Each widget type has its own overload. Kotlin picks the most specific static type, so a Button
 * goes to the Button overload, not TextView.
 */
interface YY2OPFontAction {

    /**
     * 设置从oppo获取的字体
     *
     * @param textView textView视图
     * @param isBold 是否加粗
     */
    fun setFont(textView: TextView, isBold: Boolean)

    /**
     * 设置从oppo获取的字体
     *
     * @param radioButton radioButton视图
     * @param isBold 是否加粗
     */
    fun setFont(radioButton: RadioButton, isBold: Boolean)

    /**
     * 设置从oppo获取的字体
     *
     * @param button button视图
     * @param isBold 是否加粗
     */
    fun setFont(button: Button, isBold: Boolean)

    /**
     * 设置从oppo获取的字体
     *
     * @param editText editText视图
     * @param isBold 是否加粗
     */
    fun setFont(editText: EditText, isBold: Boolean)

}
