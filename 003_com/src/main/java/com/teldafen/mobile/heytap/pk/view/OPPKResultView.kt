/*
 * Shows two result icons, one for the left team and one for the right, chosen from a PK outcome,
 * and fades them in together. The constructor chain inflates the layout and hides both icons.
 * showResult sets both drawables and builds a new AnimatorSet of two alpha animators, stored in
 * animatorSet. That set makes the icons visible when it starts. onDetachedFromWindow cancels the
 * stored set if it is still started or running.
 */
package com.teldafen.mobile.heytap.pk.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.v4.view.animation.PathInterpolatorCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.util.log.MLog

class OPPKResultView : FrameLayout {

    enum class Position {
        LEFT, RIGHT
    }

    /**
     * Outcomes are read from the left team's side: WIN gives the left icon the victory drawable
     * and the right icon the lost one.
     */
    enum class PKResult {
        WIN,
        LOST,
        SAMESCORE
    }

    var position: Position = Position.LEFT
    /**
     * Starts as an empty, unstarted set, so detaching before any showResult call skips the cancel
     * branch.
     */
    private var animatorSet = AnimatorSet()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so every instance inflates the layout and starts
     * with hidden icons.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    private fun initialize() {
        // Attaching the inflated layout to this FrameLayout is what lets the later findViewById
        // calls find lteam_result_iv and rteam_result_iv.
        LayoutInflater.from(context).inflate(R.layout.op_view_pk_result, this as ViewGroup)

        viewShow(false)
    }

    /**
     * The right icon always shows the mirror of the left one. For example, LOST puts op_pk_lost on
     * the left and op_pk_victory on the right. SAMESCORE puts op_pk_samescore on both.
     */
    fun showResult(pkResult: PKResult) {
        MLog.info("ScreenRotateUtil", "showResult $pkResult")
        when(pkResult){
            PKResult.WIN -> {
                val lteamResultIv: ImageView = findViewById(R.id.lteam_result_iv)
                lteamResultIv.setImageDrawable(context.resources.getDrawable(getPKResultDrawable(pkResult)))
                val rteamResultIv: ImageView = findViewById(R.id.rteam_result_iv)
                rteamResultIv.setImageDrawable(context.resources.getDrawable(R.drawable.op_pk_lost))

            }
            PKResult.LOST -> {
                val lteamResultIv: ImageView = findViewById(R.id.lteam_result_iv)
                lteamResultIv.setImageDrawable(context.resources.getDrawable(getPKResultDrawable(pkResult)))
                val rteamResultIv: ImageView = findViewById(R.id.rteam_result_iv)
                rteamResultIv.setImageDrawable(context.resources.getDrawable(R.drawable.op_pk_victory))
            }
            PKResult.SAMESCORE -> {
                val lteamResultIv: ImageView = findViewById(R.id.lteam_result_iv)
                lteamResultIv.setImageDrawable(context.resources.getDrawable(getPKResultDrawable(pkResult)))
                val rteamResultIv: ImageView = findViewById(R.id.rteam_result_iv)
                rteamResultIv.setImageDrawable(context.resources.getDrawable(getPKResultDrawable(pkResult)))
            }
        }

        // Both icons are looked up again here because the lookups inside the when branches are
        // scoped to those branches.
        val lteamResultIv: ImageView = findViewById(R.id.lteam_result_iv)
        val lview = resultAnimation(lteamResultIv)

        val rteamResultIv: ImageView = findViewById(R.id.rteam_result_iv)
        val rview = resultAnimation(rteamResultIv)

        // Each call replaces the field with a new set, so onDetachedFromWindow can only reach the
        // set from the latest call.
        animatorSet = AnimatorSet()
        // The set's duration overrides both child animators, so each fade lasts 720 ms.
        animatorSet.duration = 720
        animatorSet.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            // The icons become visible only once the fade starts. Because alpha begins at 0, they
            // do not flash at full opacity first.
            override fun onAnimationStart(animation: Animator?) {
                viewShow(true)
            }

        })
        animatorSet.playTogether(lview,rview)
        animatorSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //当View不可见停止播放
        if (animatorSet.isRunning || animatorSet.isStarted) {
            MLog.info("ScreenRotateUtil","release animatorSet")
            // After cancelling, removing the listeners leaves the finished set with no callbacks
            // into this view.
            animatorSet.cancel()
            animatorSet.removeAllListeners()
        }
    }

    /**
     * Hiding uses GONE, so the icons take no layout space before a result is shown. Each icon's
     * visibility is compared first and set only when it differs.
     */
    private fun viewShow(show: Boolean){
        if (show){
            val lteamResultIv: ImageView = findViewById(R.id.lteam_result_iv)
            if (lteamResultIv.visibility != View.VISIBLE)
                lteamResultIv.visibility = View.VISIBLE
            val rteamResultIv: ImageView = findViewById(R.id.rteam_result_iv)
            if (rteamResultIv.visibility != View.VISIBLE)
                rteamResultIv.visibility = View.VISIBLE
        } else{
            val lteamResultIv: ImageView = findViewById(R.id.lteam_result_iv)
            if (lteamResultIv.visibility != View.GONE)
                lteamResultIv.visibility = View.GONE
            val rteamResultIv: ImageView = findViewById(R.id.rteam_result_iv)
            if (rteamResultIv.visibility != View.GONE)
                rteamResultIv.visibility = View.GONE
        }
    }

    private fun resultAnimation(view: View) : ObjectAnimator {
        // fade-in animation for a result icon
        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // Control points (0.33, 0) and (0.67, 1) give a symmetric ease-in-out curve for the fade.
        alphaAnimation.interpolator = PathInterpolatorCompat.create(0.33f,0f,0.67f,1.0f)
        return alphaAnimation
    }



    /**
     * Supplies the left icon's drawable, and for SAMESCORE the right icon's drawable as well.
     */
    private fun getPKResultDrawable(pkResult: PKResult) : Int{
        return when(pkResult){
            PKResult.WIN -> {
                R.drawable.op_pk_victory
            }
            PKResult.LOST -> {
                R.drawable.op_pk_lost
            }
            PKResult.SAMESCORE -> {
                R.drawable.op_pk_samescore
            }
        }
    }

    /**
     * The when over the enum covers all three constants, so no else branch is needed, and each
     * constant returns one fixed path string.
     */
    private fun getPKResultSVGA(pkResult: PKResult) : String{
        val victorySvgaPath = "http://svga-cdn.example/svga/pk_lost.svga?id=8415"
        val lostSvgaPath = "http://svga-cdn.example/svga/pk_victory.svga?id=8414"
        val sameScoreSvgaPath = "http://svga-cdn.example/svga/pk_samescore.svga?id=8416"
        return when(pkResult){
            OPPKResultView.PKResult.WIN -> {
                victorySvgaPath
            }
            OPPKResultView.PKResult.LOST -> {
                lostSvgaPath
            }
            OPPKResultView.PKResult.SAMESCORE -> {
                sameScoreSvgaPath
            }
        }
    }
}
