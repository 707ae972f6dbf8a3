/*
 * Draws one dot per page of the attached ViewPager's adapter and redraws when a page is selected.
 * setViewPager first removes its listener from the previous pager, so only one pager drives the
 * indicator.
 */
package com.teldafen.mobile.heytap.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

/**
 * 礼物面板的翻页圆点：每页一个点，当前页高亮
 */
class HeyTapCircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs),
    ViewPager.OnPageChangeListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager? = null
    private var current = 0

    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        current = pager.currentItem
        pager.addOnPageChangeListener(this)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The page count is read at each draw, so an adapter change shows only after the next
        // invalidate.
        val count = viewPager?.adapter?.count ?: 0
        val radius = height / 4f
        val gap = radius * 4
        // Dots are centred: a height of 20 gives radius 5 and gap 20, so three pages in a width of
        // 100 sit at x 30, 50 and 70. Zero pages draw nothing.
        var x = (width - gap * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.WHITE else Color.GRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
