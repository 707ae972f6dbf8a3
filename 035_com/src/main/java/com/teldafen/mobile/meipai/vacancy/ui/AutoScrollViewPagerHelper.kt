/*
 * Moves a ViewPager to the next page on a timer, using one shared main-thread Handler. autoScroll
 * builds a self-reposting Runnable that asks an AutoScrollStrategy for the next index. It also
 * adds a PageChangeListener that drops the pending step during a drag or an adapter change and
 * waits a full interval once things settle. A lifecycle observer stops the timer on pause and
 * restarts it on resume. The observer is held in one field, so onDestroy removes only the observer
 * from the latest autoScroll call and must get that call's owner.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager

object AutoScrollViewPagerHelper {

    private val handler = Handler(Looper.getMainLooper())
    private var observer: LifecycleObserver? = null

    fun autoScroll(owner: LifecycleOwner, vp: ViewPager, interval: Long, strategy: AutoScrollStrategy = LoopStrategy()) {
        val autoScrollRunnable = object : Runnable {
            override fun run() {
                val count = vp.adapter?.count ?: 0
                if (count > 1 && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Reposts itself only while there are at least two pages and the owner is resumed,
                    // so the loop stops as soon as the count drops to one or zero or the owner pauses.
                    vp.currentItem = strategy.nextIndex(vp.currentItem, count)
                    handler.postDelayed(this, interval)
                }
            }
        }
        PageChangeListener(vp, autoScrollRunnable, interval).apply {
            vp.addOnAdapterChangeListener(this)
            vp.addOnPageChangeListener(this)
        }
        // pause scrolling while the owner is not in the foreground
        observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Removing before posting keeps a repeated resume from leaving two pending steps.
                handler.removeCallbacks(autoScrollRunnable)
                handler.postDelayed(autoScrollRunnable, interval)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                handler.removeCallbacks(autoScrollRunnable)
            }
        }
        owner.lifecycle.addObserver(observer ?: throw NullPointerException())
        // With zero or one page nothing is posted here; the adapter-change listener starts the
        // timer once a new adapter is set.
        if ((vp.adapter?.count ?: 0) > 1) {
            handler.postDelayed(autoScrollRunnable, interval)
        }
    }

    fun onDestroy(owner: LifecycleOwner) {
        observer?.run { owner.lifecycle.removeObserver(this) }
        observer = null
    }

    interface AutoScrollStrategy {
        fun nextIndex(curIdx: Int, size: Int): Int
    }

    class LoopStrategy : AutoScrollStrategy {
        override fun nextIndex(curIdx: Int, size: Int): Int {
            // Wraps to the start: with curIdx 2 and size 3 it returns 0.
            return (curIdx + 1) % size
        }
    }

    class ReverseStrategy : AutoScrollStrategy {
        private var direction = 1
        override fun nextIndex(curIdx: Int, size: Int): Int {
            var i = curIdx + direction
            // Bounces at either end: with size 3, curIdx 2 and direction 1, index 3 is out of
            // range, so the direction flips and 1 is returned. The direction lives in the
            // instance, so an instance shared between pagers mixes their directions.
            if (i !in 0 until size) {
                direction *= -1
                i = curIdx + direction
            }
            return i
        }
    }

    private class PageChangeListener(val vp: ViewPager, val autoScrollRunnable: Runnable, val interval: Long) : ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Any state change, such as the start of a drag, drops the pending step; a fresh full
            // interval is scheduled only on returning to idle with two or more pages.
            handler.removeCallbacks(autoScrollRunnable)
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if ((vp.adapter?.count ?: 0) > 1) {
                    handler.postDelayed(autoScrollRunnable, interval)
                }
            }
        }

        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            // A removed adapter detaches this listener and stops the timer. A new adapter restarts
            // the full interval, and the runnable itself checks the page count.
            if (newAdapter == null) {
                vp.removeOnAdapterChangeListener(this)
                handler.removeCallbacks(autoScrollRunnable)
            } else {
                handler.removeCallbacks(autoScrollRunnable)
                handler.postDelayed(autoScrollRunnable, interval)
            }
        }
    }
}
