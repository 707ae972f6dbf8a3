/*
 * Popup bubble above the chat input that inflates op_public_chat_guide_window at wrap-content
 * size. It can be dismissed by touching outside it.
 */
package com.teldafen.mobile.heytap.component.guide

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.teldafen.mobile.heytap.R

/**
 * 发言框上方的“和主播聊聊天吧”气泡
 */
class OPPublicChatGuideWindow(context: Context) : PopupWindow(
    View.inflate(context, R.layout.op_public_chat_guide_window, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        isOutsideTouchable = true
        // A fully transparent ColorDrawable gives the popup a background, so outside touches are
        // handled, without drawing anything behind the layout.
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }
}
