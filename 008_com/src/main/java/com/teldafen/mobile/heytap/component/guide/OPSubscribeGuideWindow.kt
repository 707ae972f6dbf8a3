/*
 * Popup bubble below the subscribe button that inflates op_subscribe_guide_window at wrap-content
 * size. Touching outside it dismisses it.
 */
package com.teldafen.mobile.heytap.component.guide

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.teldafen.mobile.heytap.R

/**
 * 关注按钮下方的“关注主播，开播不错过”气泡
 */
class OPSubscribeGuideWindow(context: Context) : PopupWindow(
    View.inflate(context, R.layout.op_subscribe_guide_window, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        isOutsideTouchable = true
        // A transparent ColorDrawable supplies a background so outside touches are handled, while
        // drawing nothing over the layout.
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }
}
