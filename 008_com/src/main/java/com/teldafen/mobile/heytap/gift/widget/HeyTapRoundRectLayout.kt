/*
 * Clips its children to a rounded rectangle of radius 8 dp, rebuilding the path for the current
 * size on each dispatchDraw.
 */
package com.teldafen.mobile.heytap.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 圆角容器：礼物面板顶部的首充/场景横幅放在其中
 */
class HeyTapRoundRectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val path = Path()
    private val radius = 8 * resources.displayMetrics.density

    override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.save()
        // The layout's own background is drawn before dispatchDraw, so only the children are
        // clipped.
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
