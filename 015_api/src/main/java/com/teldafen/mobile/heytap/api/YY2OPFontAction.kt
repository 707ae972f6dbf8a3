/*
 * Sets bold or regular fonts on views; RadioButton, Button and EditText extend TextView, so the
 * argument's static type selects among the four overloads.
 */
package com.teldafen.mobile.heytap.api

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.teldafen.ipcapi.annotation.ClassId

@ClassId("com.teldafen.mobile.heytap.api.YY2OPFontAction")
interface YY2OPFontAction{
    fun setFont(textView: TextView, isBold: Boolean)
    fun setFont(radioButton: RadioButton, isBold: Boolean)
    fun setFont(button: Button, isBold: Boolean)

    fun setFont(editText: EditText, isBold: Boolean)
}
