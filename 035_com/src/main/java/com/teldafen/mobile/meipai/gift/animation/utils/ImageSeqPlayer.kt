/*
 * Plays an image sequence by running a linear ValueAnimator from 0 to the last frame index. Each
 * new index is decoded from the path format and pushed to the callback. Subclasses can change what
 * showFrame does while keeping this timing.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.view.animation.LinearInterpolator
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule

/**
 * 序列帧播放：path 为带 %d 的文件名格式，按 frame_rate 播放 frames_number 帧
 */
open class ImageSeqPlayer(protected val callBack: IImagePlayer.IDisplayCallBack) : IImagePlayer {

    private var format: String? = null
    private var rule: GiftRule? = null
    private var animator: ValueAnimator? = null
    private var lastFrame = -1

    override fun setDataSource(path: String?, rule: GiftRule?) {
        format = path
        this.rule = rule
    }

    override fun start() {
        // Does nothing until setDataSource has supplied a rule.
        val rule = rule ?: return
        // At least one frame, so a rule with zero frames still gives a valid range.
        val frames = Math.max(rule.frames_number, 1)
        // Cancels any earlier run and resets lastFrame, so a restart begins cleanly at frame 0.
        stop()
        animator = ValueAnimator.ofInt(0, frames - 1).apply {
            // Run length in ms: 24 frames at frame_rate 12 give 2000 ms. A frame_rate of 0 counts
            // as 1.
            duration = frames * 1000L / Math.max(rule.frame_rate, 1)
            interpolator = LinearInterpolator()
            addUpdateListener { showFrame(it.animatedValue as Int) }
            start()
        }
    }

    protected open fun showFrame(index: Int) {
        // The animator reports the same int on many ticks, so each frame file is decoded only
        // once.
        if (index == lastFrame) {
            return
        }
        lastFrame = index
        // Fills %d with the frame index. A null format stops here, and a file that fails to decode
        // is skipped without a callback.
        BitmapFactory.decodeFile(String.format(format ?: return, index))?.let { callBack.imageRefresh(it) }
    }

    override fun stop() {
        animator?.cancel()
        animator = null
        // Resets lastFrame so the next start shows frame 0 again.
        lastFrame = -1
    }
}
