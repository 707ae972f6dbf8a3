/*
 * Supplies a swipe-tip layout and a guide view builder for a full-cover guide overlay. initView
 * and the builder's getView both turn off force-dark on the slip line when the system is in night
 * mode. getView also inflates the tip, starts an AnimatorSet that fades and slides a hand image
 * and a track, and loops it by restarting from onAnimationEnd. The loop stops once the set's
 * listeners are removed. That happens when the tip is tapped, which also dismisses the guide, or
 * when the guide's lifecycle callback reports dismissal.
 */
package com.teldafen.mobile.heytap.spdt

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.guide.FullCoverGuide
import com.yy.mobile.ui.guide.Guide
import com.yy.mobile.ui.ylink.SpdtSwipeTipResId
import com.yy.mobile.util.log.MLog

@SpdtActual(HEYTAP::class)
class OPSwipeTipResId : SpdtSwipeTipResId {
    /**
     * Exposes the same layout that getView inflates, so the tip shown through either path has the
     * views initView looks up.
     */
    override val resId: Int
        get() = R.layout.op_layout_channel_room_swipe_tip_new

    override fun initView(view: View) {
        view.findViewById<View>(R.id.iv_slip_line)?.let {
            // isForceDarkAllowed exists only from API 29 (Q), so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The mask isolates the night bits of uiMode. A null context or configuration
                // yields 0, which never equals NIGHT_YES, so force-dark is left as it was.
                if ((it.context?.resources?.configuration?.uiMode?.and(
                        Configuration.UI_MODE_NIGHT_MASK
                    ) ?: 0) == Configuration.UI_MODE_NIGHT_YES
                ) {
                    it.isForceDarkAllowed = false
                }
            }
        }
    }

    override fun getGuideViewBuilder(swipeGuide: FullCoverGuide): Guide.GuideViewBuilder =
        object : Guide.GuideViewBuilder {
            override fun getView(inflater: LayoutInflater?): View? {
                // The tip is inflated with no parent. If the inflater is null, the whole block is
                // skipped and getView falls through to return null.
                inflater?.inflate(R.layout.op_layout_channel_room_swipe_tip_new, null)?.also { tipView ->
                    val animateSet1 = AnimatorSet()
                    // A tap ends the guide and drops the set's listeners, so onAnimationEnd no
                    // longer restarts the loop.
                    tipView.setOnClickListener {
                        swipeGuide.dismiss()
                        //防抖动，保证onAnimationEnd onAnimationCancel不会循环回调
                        animateSet1.removeAllListeners()
                    }
                    tipView.findViewById<View>(R.id.iv_slip_line)?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if ((it.context?.resources?.configuration?.uiMode?.and(
                                    Configuration.UI_MODE_NIGHT_MASK
                                ) ?: 0) == Configuration.UI_MODE_NIGHT_YES
                            ) {
                                it.isForceDarkAllowed = false
                            }
                        }
                    }
                    val iv = tipView.findViewById<ImageView>(R.id.iv_slip_hand)
                    val track = tipView.findViewById<View>(R.id.iv_slip_line)
                    // The hand fades in from fully transparent to opaque.
                    val firstAnimate = ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f).setDuration(350)
                    // Multiplying by the system density converts dp to pixels. For example, on a
                    // density-2.0 screen the hand starts 81 × 2.0 = 162 px below its laid-out spot
                    // and slides back to 0.
                    val secondAnimate =
                        ObjectAnimator.ofFloat(iv, "translationY", 81f * Resources.getSystem().getDisplayMetrics().density, 0f)
                            .setDuration(850)
                            .apply {
                                startDelay = 500
                                // These cubic Bezier control points give a fast start that eases
                                // into the end.
                                interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
                            }
                    // The hand fades back out after a later start delay than the slide.
                    val thirdAnimation = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f)
                        .apply {
                            startDelay = 1033
                            duration = 317
                            interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
                        }
                    // The track fades up only to 0.6 alpha, never fully opaque.
                    val fourthAnimation = ObjectAnimator.ofFloat(track, "alpha", 0f, 0.6f)
                        .apply {
                            startDelay = 500
                            duration = 350
                        }
                    val fifthAnimation = ObjectAnimator.ofFloat(track, "alpha", 0.6f, 0f)
                        .apply {
                            startDelay = 1033
                            duration = 317
                        }
                    // The track moves from 69 dp below its laid-out spot to 12 dp above it. On a
                    // density-2.0 screen that is 138 px to −24 px.
                    val sixthAnimation = ObjectAnimator.ofFloat(
                        track,
                        "translationY",
                        69f * Resources.getSystem().getDisplayMetrics().density,
                        -12f * Resources.getSystem().getDisplayMetrics().density
                    )
                        .setDuration(850)
                        .apply {
                            startDelay = 500
                            interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
                        }
                    animateSet1.playTogether(
                        firstAnimate,
                        secondAnimate,
                        thirdAnimation,
                        fourthAnimation,
                        fifthAnimation,
                        sixthAnimation
                    )
                    // Sets the duration on the whole set rather than leaving it to each child.
                    animateSet1.duration = 1350

                    animateSet1.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        // Before each restart, both views are put back at their starting offsets
                        // so the next cycle begins from the same place. start() on the ended set
                        // then repeats it for as long as this listener stays attached.
                        override fun onAnimationEnd(animation: Animator?) {
                            MLog.info("SpdtSwipeTipResId", "onAnimationEnd")
                            iv.translationY = 81f * Resources.getSystem().getDisplayMetrics().density
                            track.translationY = 69f * Resources.getSystem().getDisplayMetrics().density
                            animation?.start()
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }

                    })
                    // Removing the listeners when the guide dismisses stops the restart loop even
                    // if the tip was never tapped.
                    swipeGuide.withOnce(object : Guide.LifeCallback {
                        override fun onShow() {
                        }

                        override fun onDismiss() {
                            //防抖动，保证onAnimationEnd onAnimationCancel不会循环回调
                            animateSet1.removeAllListeners()
                        }
                    })
                    MLog.info("SpdtSwipeTipResId", "animateSet1.start()")
                    animateSet1.start()
                    // Returns from getView itself, not just from the also block, so the null
                    // return below is reached only when inflation produced nothing.
                    return tipView
                }
                return null
            }
        }

}
