/*
 * Renders a rounded, level-colored "Lv" badge as a replacement span. The badge is sized from the
 * label text plus padding and margins and is centered vertically in the line.
 */
package com.teldafen.mobile.meipai.chat.codec.img.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 用户等级徽章："Lv" 加等级，底色按等级段（1、2-15、16-25、26-40、40 以上）区分，
 * 左右留 [leftMargin]/[rightMargin] 像素，[scale] 缩放徽章大小
 */
class UserLevelSpan(
        context: Context,
        private val level: Int,
        private val leftMargin: Int,
        private val rightMargin: Int,
        scale: Float
) : ReplacementSpan() {

    /**
     * Scale is folded into density, so height, padding and text size all grow together. For
     * example, density 2 and scale 1.5 give a 42px badge height.
     */
    private val density = context.resources.displayMetrics.density * scale
    private val badgeHeight = 14 * density
    private val padding = 4 * density
    private val label = "Lv$level"

    private val textPaint = Paint(Paint.FAKE_BOLD_TEXT_FLAG).apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = 9 * density
    }

    private val badgePaint = Paint().apply {
        isAntiAlias = true
        // Ranges are checked in order. Any level of 1 or below, including 0 and negatives, takes
        // the first color, and levels from 41 up fall to else.
        color = Color.parseColor(when (level) {
            in Int.MIN_VALUE..1 -> "#FF9AD16E"
            in 2..15 -> "#FF5FB8F5"
            in 16..25 -> "#FF8D7CF5"
            in 26..40 -> "#FFF56FA8"
            else -> "#FFF5A623"
        })
    }

    private fun badgeWidth() = textPaint.measureText(label) + padding * 2

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Unlike BackgroundDrawableSpan, this leaves fm untouched, so the badge does not set the
        // line's metrics.
        return (leftMargin + badgeWidth() + rightMargin).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val left = x + leftMargin
        val badgeTop = top + (bottom - top - badgeHeight) / 2
        val rect = RectF(left, badgeTop, left + badgeWidth(), badgeTop + badgeHeight)
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, badgeHeight / 2, badgeHeight / 2, badgePaint)
        val metrics = textPaint.fontMetrics
        canvas.drawText(label, left + padding, rect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint)
    }

    override fun toString(): String = "UserLevelSpan($label)"
}
