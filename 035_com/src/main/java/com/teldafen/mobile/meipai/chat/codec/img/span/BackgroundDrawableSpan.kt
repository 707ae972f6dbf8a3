/*
 * Draws a text badge over a background drawable inside a line of text. getSize reserves the badge
 * width and keeps the line's font metrics, and draw centers the drawable vertically and writes the
 * text over it.
 */
package com.teldafen.mobile.meipai.chat.codec.img.span

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * 以 [drawable] 为底、上面居中写 [content] 的图标；宽度为文字宽加左右 [horizontalPaddingDp]（已是像素），
 * drawable 已设边界时以其高度为准，否则与文字行同高
 */
class BackgroundDrawableSpan(
        private val drawable: Drawable,
        private val content: String,
        private val contentPaint: Paint = defaultPaint(),
        private val horizontalPaddingDp: Float = 0f
) : ReplacementSpan() {

    companion object {
        private fun defaultPaint() = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            // 11 is scaled by the system display density, which gives roughly 11dp whatever the
            // app's own resources are.
            textSize = 11 * Resources.getSystem().displayMetrics.density
        }
    }

    private fun width(): Int = (contentPaint.measureText(content) + horizontalPaddingDp * 2).toInt()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Copies the surrounding paint's metrics so the span does not change the line height.
        fm?.let {
            val metrics = paint.fontMetricsInt
            it.ascent = metrics.ascent
            it.descent = metrics.descent
            it.top = metrics.top
            it.bottom = metrics.bottom
        }
        return width()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        // draw sets the bounds itself. After the first fallback to the line height, later draws
        // therefore reuse that height even if the line height changes.
        val height = if (drawable.bounds.height() > 0) drawable.bounds.height() else bottom - top
        val drawTop = top + (bottom - top - height) / 2
        drawable.setBounds(x.toInt(), drawTop, x.toInt() + width(), drawTop + height)
        drawable.draw(canvas)
        val metrics = contentPaint.fontMetrics
        // Puts the text's vertical center on the badge center. For example, ascent -10 and descent
        // 3 give baseline = center + 3.5.
        val baseline = drawTop + height / 2f - (metrics.ascent + metrics.descent) / 2
        canvas.drawText(content, x + horizontalPaddingDp, baseline, contentPaint)
    }
}
