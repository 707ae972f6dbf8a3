/*
 * Slides a stream light view in from the right screen edge, keeps it visible for a while, then
 * hides it and reports its slot through endCallBack. Views are tracked by slot. onEndAllAnimator
 * ends each one with its callback, while onClear hides them without calling back.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * 灯牌动画：从右侧滑入，停留后隐藏，结束时回调灯牌所在的插槽
 */
class AnimationManager(private val context: Context, private val endCallBack: (Int) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val playing = mutableMapOf<Int, HeyTapStreamLightView>()

    companion object {
        const val ENTER_DURATION = 300L
        const val SHOW_DURATION = 3000L
    }

    fun play(view: HeyTapStreamLightView) {
        val slot = view.streamLightInfo?.slot ?: return
        playing[slot] = view
        view.mView.visibility = View.VISIBLE
        view.mView.translationX = context.resources.displayMetrics.widthPixels.toFloat()
        view.mView.animate().translationX(0f).setDuration(ENTER_DURATION).start()
        // Total time is the slide plus SHOW_DURATION for each animationTimes: a value of 2 gives
        // 300 + 6000 = 6300 ms.
        handler.postDelayed({ end(slot) }, ENTER_DURATION + SHOW_DURATION * view.animationTimes)
    }

    private fun end(slot: Int) {
        val view = playing.remove(slot) ?: return
        view.mView.animate().cancel()
        view.mView.visibility = View.GONE
        endCallBack(slot)
    }

    fun onEndAllAnimator() {
        handler.removeCallbacksAndMessages(null)
        // Copies the keys first because end removes entries from playing.
        playing.keys.toList().forEach { end(it) }
    }

    fun onClear() {
        handler.removeCallbacksAndMessages(null)
        playing.values.forEach {
            it.mView.animate().cancel()
            it.mView.visibility = View.GONE
        }
        playing.clear()
    }
}
