/*
 * Scrolls a single-line `TextView` horizontally by the width its text overflows the view, then
 * reports the end of the scroll through a callback. `startScroll` posts the work, so the width is
 * measured after layout. A `Scroller` holds the animation, and `computeScroll` advances it on each
 * redraw. `mIsOver` gates the cycle: it lets only one scroll run at a time and fires the callback
 * once per finished scroll.
 */
package com.teldafen.mobile.meipai.banner.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView

import com.teldafen.mobile.meipai.R

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 文字自动居右滚动.
 * 这个TextView会在滚动结束之后,回调滚动结束.
 *
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : TextView(context, attributeSet, defStyle) {
    companion object {

        /**
         * 默认滚动周期,无符号,单位ms
         */
        private const val ROLLING_INTERVAL_DEFAULT = 1000
    }

    /**
     * This is read from the `meipai_scroll_interval` attribute, defaulting to 1000 ms.
     */
    private var mRollingInterval: Int? = 0
    private var mScroller: Scroller? = null
    /**
     * True means idle. `realStartScroll` sets it to false, and `computeScroll` sets it back to
     * true when the scroller finishes.
     */
    private val mIsOver = AtomicBoolean(true)
    private var mOverCallBack: (() -> Unit)? = null

    init {
        initView(context, attributeSet, defStyle)
    }

    @SuppressLint("CustomViewStyleable")

    private fun initView(context: Context, attributeSet: AttributeSet?, defStyle: Int) {
        var typeArray: TypedArray? = null
        try {
            typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.meipai_live_MarqueeTextView)
            mRollingInterval = typeArray?.getInt(R.styleable.meipai_live_MarqueeTextView_meipai_scroll_interval, ROLLING_INTERVAL_DEFAULT)
        } finally {
            typeArray?.recycle()
        }
        // Single line, no ellipsis and horizontal scrolling let the full text extend past the
        // right edge, so there is content to scroll to.
        setSingleLine(true)
        ellipsize = null
        setHorizontallyScrolling(true)
    }

    fun reset() {
        // This jumps the content back to x=0 but leaves the scroller and `mIsOver` unchanged.
        scrollTo(0, 0)
    }

    /**
     * Posting defers the start until after layout, when `width` is known. It returns the view
     * itself for chaining.
     */
    fun startScroll() = this.post { realStartScroll() }.let { this }

    fun setRollingInterval(duration: Int) = this.apply {
        mRollingInterval = duration
    }

    private fun realStartScroll() {
        // The atomic swap stops a second call from starting another scroll while one is running.
        if (mIsOver.compareAndSet(true, false)) {
            if (mScroller == null) {
                mScroller = Scroller(context, LinearInterpolator())
                setScroller(mScroller)
            }
            // For example, text 500px wide in a 320px view with 10px padding on each side gives
            // 500 − 300 = 200px to scroll.
            val scrollingDistance = calculateScrollingDistance()
            if (scrollingDistance <= 0) return

            // 计算需要的时间 = 空间/速度,单位转为ms
            val scrollingDuration = (mRollingInterval!!.toDouble() * scrollingDistance * 1.0 / scrollingDistance + 0.5).toInt()
            mScroller?.startScroll(0, 0, scrollingDistance, 0, scrollingDuration)
            // Invalidating triggers a draw, and drawing calls `computeScroll`, which drives the
            // animation frame by frame.
            invalidate()
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        mScroller?.run {
            if (computeScrollOffset()) {
                scrollTo(currX, 0)
            }
            // The swap back to idle ensures the callback fires once, even though `computeScroll`
            // keeps running on later draws.
            if (isFinished && mIsOver.compareAndSet(false, true)) {
                mOverCallBack?.invoke()
            }
        }
    }

    private fun calculateScrollingDistance(): Int {
        val paint = paint
        val txtWidth = paint.measureText(text.toString())
        Log.i(">>>", "txtWidth = $txtWidth: can visit width=$width")
        val realWidth = width - paddingLeft - paddingRight
        return (txtWidth - realWidth).toInt()
    }

    fun setOverCallBack(overCallBack: () -> Unit) {
        mOverCallBack = overCallBack
    }
}
