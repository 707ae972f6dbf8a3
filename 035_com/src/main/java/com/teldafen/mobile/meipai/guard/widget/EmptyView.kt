/*
 * Placeholder for an empty list, with a spinner and a tip line. isEnabled marks whether the view
 * should still take taps, and stopAndHideLoading is the only method that turns it off.
 */
package com.teldafen.mobile.meipai.guard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 列表的空白态：加载中（转圈加提示）、加载失败或无数据（只有提示）
 */
class EmptyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val tip = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        tip.setTextColor(0x99FFFFFF.toInt())
        addView(progress)
        addView(tip)
    }

    fun startLoading(tipRes: Int) {
        visibility = View.VISIBLE
        // The loading and failure states re-enable the view, undoing an earlier
        // stopAndHideLoading.
        isEnabled = true
        progress.visibility = View.VISIBLE
        tip.setText(tipRes)
    }

    fun stopLoading(tipRes: Int) {
        visibility = View.VISIBLE
        isEnabled = true
        progress.visibility = View.GONE
        tip.setText(tipRes)
    }

    /** 无数据：不再点击重试 */
    fun stopAndHideLoading(tipRes: Int) {
        stopLoading(tipRes)
        isEnabled = false
    }

    fun hide() {
        // Hiding keeps the enabled state for the next time the view is shown.
        visibility = View.GONE
    }
}
