/*
 * Builds a padded text view, white text on translucent black, holding the banned-from-chat string,
 * and shows it in a focusable popup centred in the anchor's window.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.yy.mobile.plugin.pluginunionlive.R

/**
 * "被禁言"提示：在窗口中间弹出，点击外部消失
 */
class MeipaiBanTalkTips(private val context: Context) {

    fun show(anchor: View) {
        val text = TextView(context).apply {
            setText(R.string.str_chat_usr_disable_text_tip)
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xCC000000.toInt())
            // The padding is 12dp converted to pixels, so at density 2.0 it is 24 px on every
            // side.
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        // Each call creates a new popup, and no reference to it is kept.
        PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }
}
