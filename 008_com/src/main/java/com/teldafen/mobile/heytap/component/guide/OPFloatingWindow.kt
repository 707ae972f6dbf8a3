/*
 * Supplies a popup that slides in from the left edge, for subclasses to fill. The init block fixes
 * the height and touch setup. showAtLocation slides the content in from one width off-screen, and
 * dismiss slides it back out before the real dismissal. Both directions go through showAnimation,
 * which keeps only the latest slide in slide.
 */
package com.teldafen.mobile.heytap.component.guide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.PopupWindow

abstract class OPFloatingWindow(context: Context) : PopupWindow() {

    init {
        // 58dp in pixels; subclasses set the width themselves.
        val rootViewHeight = (Resources.getSystem().displayMetrics.density * 58).toInt()
        height = rootViewHeight
        isFocusable = true
        // 设置允许点击PopWindow之外消失
        isOutsideTouchable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    protected open fun getRootViewWidth() = (Resources.getSystem().displayMetrics.density * 252)

    /**
     * On API 21 and up, animates translationX from start to end over 500 ms and runs action at the
     * end, returning true. On older versions it runs action at once and returns false, so the
     * window appears or vanishes without a slide.
     */
    private fun showAnimation(view: View, start: Float, end: Float, action: () -> Unit = {}): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animator = ObjectAnimator.ofFloat(view, "translationX", start, end)
            val interpolator = PathInterpolator(0.3f, 0f, 0.2f, 1f)
            animator.interpolator = interpolator
            animator.duration = 500
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    action.invoke()
                }

                override fun onAnimationCancel(animation: Animator?) {}
            })
            // Replaces any earlier slide, so dismissing the window cancels a running slide; the
            // caller's dismiss listener stays.
            slide?.cancel()
            slide = animator
            animator.start()
            return true
        }
        action.invoke()
        return false
    }

    private var slide: Animator? = null

    var hasShowAnimation: Boolean = false

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // hasShowAnimation records whether the slide-in ran, and is false below API 21.
        hasShowAnimation = showAnimation(contentView, -getRootViewWidth(), 0F)
    }

    override fun dismiss() {
        showAnimation(contentView, 0F, -getRootViewWidth()) {
            onPreDismiss()
            // Skips the framework dismiss when the window is no longer showing, so repeated
            // dismiss calls close it only once.
            if (isShowing) {
                super.dismiss()
            }
        }
    }

    protected open fun onPreDismiss() {}

    companion object {
        private const val TAG = "OPFloatingWindow"

        const val TYPE_WATCHING = 0
        const val TYPE_GIFT = 1
        const val TYPE_DIVERSION = 2
    }
}
