/*
 * Draws a box entry whose icon, "get" label, red dot and circular progress ring move between
 * empty, open, task-list and counting-down states. Each state method sets all four parts itself,
 * so callers can switch states in any order. A countdown animates the ring to 100. It then plays a
 * WebP opening animation on the icon through Glide and finally calls the caller's done callback.
 * The same animation is preloaded at construction so it is already cached when needed. Pause,
 * resume and progress reads go straight to the ring.
 */
package com.teldafen.mobile.heytap.usertask

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.graphics.drawable.Animatable2Compat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.teldafen.mobile.heytap.R

class BoxEntryView  @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val boxAnimUrl = "http://assets.example/webp/box_open_anim.webp?id=10045"
    /**
     * Holds the callback from the latest countDown call and is read only when the opening
     * animation ends, so a newer countDown replaces a pending one.
     */
    private var doneListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_box_entry, this)
        empty()
        // Warms Glide's cache with the opening animation so that loadBoxOpenGift does not begin
        // with a cold download.
        Glide.with(this).load(boxAnimUrl).preload()
    }

    /**
     * Idle state: no label, no dot, the empty-box icon, and the ring stopped and shown full.
     */
    fun empty() {
        if (findViewById<TextView>(R.id.tv_get).visibility != View.GONE) {
            findViewById<TextView>(R.id.tv_get).visibility = View.GONE
        }
        if (findViewById<ImageView>(R.id.iv_red_dot).visibility != View.GONE) {
            findViewById<ImageView>(R.id.iv_red_dot).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_box_icon).setImageResource(R.drawable.ic_box_empty)
        findViewById<CircularProgressView>(R.id.circle_progress).cancelAnimator()
        findViewById<CircularProgressView>(R.id.circle_progress).progress = 100f
    }

    /**
     * Matches empty except that the "get" label is shown and the icon is the open box.
     */
    fun open() {
        if (findViewById<TextView>(R.id.tv_get).visibility != View.VISIBLE) {
            findViewById<TextView>(R.id.tv_get).visibility = View.VISIBLE
        }
        if (findViewById<ImageView>(R.id.iv_red_dot).visibility != View.GONE) {
            findViewById<ImageView>(R.id.iv_red_dot).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_box_icon).setImageResource(R.drawable.ic_box_open)
        findViewById<CircularProgressView>(R.id.circle_progress).cancelAnimator()
        findViewById<CircularProgressView>(R.id.circle_progress).progress = 100f
    }

    /**
     * Shows the task-list icon with a full, stopped ring, and withDot alone decides whether the
     * red dot is shown.
     */
    fun taskList(withDot: Boolean) {
        if (findViewById<TextView>(R.id.tv_get).visibility != View.GONE) {
            findViewById<TextView>(R.id.tv_get).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_box_icon).setImageResource(R.drawable.ic_box_task_list)
        findViewById<CircularProgressView>(R.id.circle_progress).cancelAnimator()
        findViewById<CircularProgressView>(R.id.circle_progress).progress = 100f
        if (withDot) {
            if (findViewById<ImageView>(R.id.iv_red_dot).visibility != View.VISIBLE) {
                findViewById<ImageView>(R.id.iv_red_dot).visibility = View.VISIBLE
            }
        } else {
            if (findViewById<ImageView>(R.id.iv_red_dot).visibility != View.GONE) {
                findViewById<ImageView>(R.id.iv_red_dot).visibility = View.GONE
            }
        }
    }

    /**
     * Starts the ring at currentProgress and animates it to 100, with countDownSec passed in
     * thousandths. For currentProgress 40 and countDownSec 30, the ring runs from 40 to 100 with
     * 30000 as the duration, while the closed-box icon is shown.
     */
    fun countDown(currentProgress: Int, countDownSec: Int, done: () -> Unit) {
        doneListener = done
        if (findViewById<TextView>(R.id.tv_get).visibility != View.GONE) {
            findViewById<TextView>(R.id.tv_get).visibility = View.GONE
        }
        if (findViewById<ImageView>(R.id.iv_red_dot).visibility != View.GONE) {
            findViewById<ImageView>(R.id.iv_red_dot).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_box_icon).setImageResource(R.drawable.ic_box_close)
        findViewById<CircularProgressView>(R.id.circle_progress).progress = currentProgress.toFloat()
        // Any earlier ring animation is cancelled before the new run to 100 is started.
        findViewById<CircularProgressView>(R.id.circle_progress).cancelAnimator()
        findViewById<CircularProgressView>(R.id.circle_progress).setProgress(100, countDownSec * 1000)
        findViewById<CircularProgressView>(R.id.circle_progress).setCountDownListener(object : CircularProgressView.CountDownListener {
            override fun onComplete() {

                // When the ring completes, the opening animation replaces the closed icon.
                // doneListener runs only after that animation ends or fails to load.
                loadBoxOpenGift(findViewById(R.id.iv_box_icon), object : GifListener {
                    override fun gifPlayComplete() {
                        doneListener?.invoke()
                    }
                })

            }
        })
    }

    /**
     * Plays the opening WebP once from its first frame and reports its end. If the load fails,
     * gifListener is called at once.
     */
    internal fun loadBoxOpenGift(imageView: ImageView, gifListener: GifListener?) {
        Glide.with(imageView)
                .`as`(WebpDrawable::class.java)
                .load(boxAnimUrl)
                .listener(object : RequestListener<WebpDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<WebpDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        gifListener?.gifPlayComplete()
                        // true stops Glide from clearing the icon that the done callback just set.
                        return true
                    }

                    override fun onResourceReady(
                        resource: WebpDrawable?,
                        model: Any?,
                        target: Target<WebpDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {

                        // A null drawable cannot be animated, so completion is reported at once.
                        if (resource != null) {
                            // Only a drawable that is not yet running is set to a single loop,
                            // given the end callback and restarted from its first frame.
                            if (!resource.isRunning) {
                                resource.loopCount = 1
                                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationEnd(drawable: Drawable?) {
                                        gifListener?.gifPlayComplete()
                                    }
                                })
                                resource.startFromFirstFrame()
                            }
                        } else {
                            gifListener?.gifPlayComplete()
                        }
                        // Returning false lets Glide place the drawable into imageView as usual.
                        return false
                    }
                })
                .into(imageView)
    }

    /**
     * Pause, resume and getProgress pass straight through to the progress ring that countDown set
     * up.
     */
    fun pauseAnimation() {
        findViewById<CircularProgressView>(R.id.circle_progress).pauseAnimation()
    }

    fun resumeAnimation() {
        findViewById<CircularProgressView>(R.id.circle_progress).resumeAnimation()
    }

    fun getProgress(): Float {
        return findViewById<CircularProgressView>(R.id.circle_progress).progress
    }

    /**
     * Used by loadBoxOpenGift to signal both the animation's end and an early exit after a failed
     * or empty load.
     */
    interface GifListener {

        fun gifPlayComplete()
    }
}
