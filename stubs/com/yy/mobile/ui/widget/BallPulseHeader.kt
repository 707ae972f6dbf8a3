// Stand-in for the host's pull_to_refresh module: a refresh header drawing three balls, in the
// normal colour at rest and in the animating colour while refreshing.
package com.yy.mobile.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader

class BallPulseHeader(context: Context) : View(context), RefreshHeader {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var normalColor = 0
        private set
    var animatingColor = 0
        private set
    var animating = false

    fun setNormalColor(color: Int): BallPulseHeader {
        normalColor = color
        invalidate()
        return this
    }

    fun setAnimatingColor(color: Int): BallPulseHeader {
        animatingColor = color
        invalidate()
        return this
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (animating) animatingColor else normalColor
        val radius = Math.min(width / 12f, height / 4f)
        for (i in -1..1) {
            canvas.drawCircle(width / 2f + i * radius * 3, height / 2f, radius, paint)
        }
    }
}
