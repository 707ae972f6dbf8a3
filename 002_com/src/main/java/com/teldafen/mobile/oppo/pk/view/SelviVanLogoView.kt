/*
 * Shows the entry banner of a PK match: both sides' names and portraits, a one-shot SVGA
 * animation, and two info panels that slide in from opposite edges. startPlay fills in the text
 * and images, then loads the SVGA asynchronously through playSvga. The SVGA and the panel
 * slide-ins start only when that load succeeds. Pending loads are held in a CompositeDisposable
 * that is cleared on detach, so a load finishing after the view leaves the window triggers
 * nothing.
 */
package com.teldafen.mobile.oppo.pk.view

import android.content.Context
import android.content.res.Resources
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.oppo.pk.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.teldafen.mobile.heytap.pk.util.SVGAUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class SelviVanLogoView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Collects in-flight SVGA loads so they can all be cancelled together on detach.
     */
    private val mDisposables = CompositeDisposable()

    private val svgaPath = "http://cdn.example/pk_svga_view.svga"

    /**
     * The three-argument constructor calls this, so the children exist before startPlay runs. The
     * name labels pass true to setFont and the identity labels pass false.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.op_view_pk_logo, this)
        OPFontUtil.setFont(findViewById<TextView>(R.id.tv_left_name), true)
        OPFontUtil.setFont(findViewById<TextView>(R.id.tv_right_name), true)
        OPFontUtil.setFont(findViewById<TextView>(R.id.tv_left_identity), false)
        OPFontUtil.setFont(findViewById<TextView>(R.id.tv_right_identity), false)
    }

    /**
     * Type 6 returns before anything changes, leaving the view's visibility and contents as they
     * were. Every other value shows the view and starts a fresh SVGA load, so repeated calls each
     * add one more pending load.
     */
    fun startPlay(type: Int, leftName: String, rightName: String, leftPortrait: String, rightPortrait: String) {
        when (type) {
            6 -> return
        }

        visibility = View.VISIBLE
        // 设置 PK 参与方信息，用户名，头像
        findViewById<TextView>(R.id.tv_left_name).run {
            text = leftName
        }
        findViewById<TextView>(R.id.tv_right_name).run {
            text = rightName
        }
        findViewById<CircleCompatImageView>(R.id.iv_left_portrait).run {
            // Inside run, this is the portrait view itself, so the Glide request is tied to that
            // view and loads into it.
            Glide.with(this).load(leftPortrait).into(findViewById<CircleCompatImageView>(R.id.iv_left_portrait))
        }
        findViewById<CircleCompatImageView>(R.id.iv_right_portrait).run {
            Glide.with(this).load(rightPortrait).into(findViewById<CircleCompatImageView>(R.id.iv_right_portrait))
        }
        val pkSvgaView = findViewById<SVGAImageView>(R.id.pkSvga)
        // 初始化 SVGA
        pkSvgaView.loops = 1
        pkSvgaView.visibility = View.VISIBLE
        pkSvgaView.callback = object : SVGACallback {
            override fun onPause() {

            }

            override fun onFinished() {
                pkSvgaView.visibility = View.GONE
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        }
        playSvga(pkSvgaView, svgaPath) {
            // SVGA 动画开始时执行信息轮播
            pkSvgaView.rootView.findViewById<View>(R.id.enter_left_info)?.apply {
                val animation = PKLogoAnimation(true, Position.LEFT).apply {
                    // Each panel becomes visible only when its animation starts, which happens
                    // after the SVGA has loaded.
                    doOnStart { visibility = View.VISIBLE }
                }
                startAnimation(animation)
            }
            pkSvgaView.rootView.findViewById<View>(R.id.enter_right_info)?.apply {
                val animation = PKLogoAnimation(true, Position.RIGHT).apply {
                    doOnStart { visibility = View.VISIBLE }
                }
                startAnimation(animation)
            }
        }
    }

    /**
     * Merges two translations and a fade into one animation per panel. The translations add up, so
     * a panel ends 81 dp (176 − 95) from where it started. Because of fillAfter, it stays there
     * fully transparent.
     */
    private class PKLogoAnimation(shareInterpolator: Boolean, position: Position) : AnimationSet(shareInterpolator) {

        /**
         * 动画阶段
         * 1. 水平平移 176dp（240ms）
         * 2. 4s 后反向平移 95dp（160ms），同时淡出（4040ms 开始，持续 160ms）
         */
        init {
            val (fromX, toX) = when (position) {
                Position.LEFT -> 176f to -95f
                Position.RIGHT -> -176f to 95f
            }
            // Uses the system display density to convert dp to pixels. At density 3, 176 dp
            // becomes 528 px and 95 dp becomes 285 px.
            val density = Resources.getSystem().displayMetrics.density
            addAnimation(TranslateAnimation(0f, fromX * density, 0f, 0f).apply {
                duration = 240
            })
            addAnimation(TranslateAnimation(0f, toX * density, 0f, 0f).apply {
                startOffset = 4000
                duration = 160
            })
            addAnimation(AlphaAnimation(1f, 0f).apply {
                startOffset = 4000 + 40
                duration = 160
            })

            fillAfter = true
            fillBefore = false
        }

        /**
         * Sets the only listener on this animation, replacing any earlier one. Only the start
         * event is forwarded to the caller.
         */
        fun doOnStart(onStart: () -> Unit = { }) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {
                    onStart()
                }

                override fun onAnimationEnd(animation: Animation?) {

                }
            })
        }
    }

    private fun playSvga(svgaView: SVGAImageView, svgaPath: String, onStart: () -> Unit) {
        // Loading runs on the io scheduler and results arrive on the main thread; errors are
        // logged, so on failure neither the animation nor onStart runs.
        svgaPath.let {
            mDisposables.add(SVGAUtil.loadSVGADynamicEntity(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        svgaView.setImageDrawable(SVGADrawable(it))
                        svgaView.startAnimation()
                        // Runs on the main thread right after the SVGA starts, so the panel
                        // animations begin together with it.
                        onStart()
                    }, { e -> MLog.error("SelviVanLogoView", "load svga failed: $svgaPath", e) }))
        }
    }

    /**
     * 进场方向：左侧从左往右，右侧从右往左
     */
    private enum class Position {
        LEFT,
        RIGHT
    }

    /**
     * Using clear rather than dispose keeps the container usable, so startPlay still works if the
     * view is attached again.
     */
    override fun onDetachedFromWindow() {
        mDisposables.clear()
        super.onDetachedFromWindow()
    }
}
