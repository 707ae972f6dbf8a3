/*
 * Declares setFont overloads that style a RadioButton, Button or TextView, with a bold flag.
 */
package com.teldafen.mobile.oppo.api

import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

interface YY2OPFontAction {

    /**
     * RadioButton extends Button, which extends TextView, so Kotlin picks the overload by the
     * argument's declared type.
     */
    fun setFont(radioButton: RadioButton, isBold: Boolean)

    fun setFont(button: Button, isBold: Boolean)

    fun setFont(textView: TextView, isBold: Boolean)
}
