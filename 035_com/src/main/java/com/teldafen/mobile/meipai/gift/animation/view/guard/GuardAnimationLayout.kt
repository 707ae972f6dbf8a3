/*
 * Frame layout for guard animation views; clearAnimationList removes every child view at once.
 */
package com.teldafen.mobile.meipai.gift.animation.view.guard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 守护动画层：退出频道时清空
 */
class GuardAnimationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun clearAnimationList() {
        removeAllViews()
    }
}
