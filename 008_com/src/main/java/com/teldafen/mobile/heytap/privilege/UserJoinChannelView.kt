/*
 * Plays a one-shot entry banner. The layout slides in from beyond the right screen edge, eases
 * through three stopping points, leaves to the left and fades out, while a light streak sweeps
 * across its rounded body. startAnimation builds a fresh AnimatorSet on each call. That set's
 * start listener shows the view, sizes the mask image, builds the bitmaps through generateMask and
 * starts lightAnimation. Each light frame redraws the shared targetBitmap through canvas, clipped
 * by roundMaskBitmap. setInfo should run before startAnimation so the measured width includes the
 * nickname.
 */
package com.teldafen.mobile.heytap.privilege

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.publicchat.privilege.widget.UserLevelMedal
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

/**
 * 用户进频道View
 */
class UserJoinChannelView(context: Context, rootView: ViewGroup) {
    companion object {
        const val TAG: String = "UserJoinChannelView"
    }

    /**
     * These are horizontal stopping points in pixels. Each is used minus centerX as translationX,
     * so the view's center lands that far right of its layout position; node 4 is negative and
     * carries it off to the left.
     */
    private var mAnimationNode1PosX: Float = ResolutionUtils.convertDpToPixel(182f, BasicConfig.getInstance().appContext)
    private var mAnimationNode2PosX: Float = ResolutionUtils.convertDpToPixel(162f, BasicConfig.getInstance().appContext)
    private var mAnimationNode3PosX: Float = ResolutionUtils.convertDpToPixel(139f, BasicConfig.getInstance().appContext)
    private var mAnimationNode4PosX: Float = ResolutionUtils.convertDpToPixel(-120f, BasicConfig.getInstance().appContext)

    /**
     * This is the height of both bitmaps. The 33dp corner radius exceeds half of it, so the drawn
     * corners are clamped into fully rounded ends.
     */
    private val viewHeight: Float = ResolutionUtils.convertDpToPixel(26f, BasicConfig.getInstance().appContext)
    private val mRectRoundRadius: Float = ResolutionUtils.convertDpToPixel(33f, BasicConfig.getInstance().appContext)

    private var centerX: Int = 0

    /**
     * A new set replaces this one on every startAnimation, so listeners never pile up on a single
     * set.
     */
    private var sets = AnimatorSet()

    private var lightAnimator: ValueAnimator? = null

    private lateinit var levelImg: UserLevelMedal
    private lateinit var nickNameTxt: TextView
    private lateinit var maskLight: ImageView
    private lateinit var rootView: ViewGroup
    private lateinit var context: Context

    private var targetBitmap: Bitmap? = null
    private var roundMaskBitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private val dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private var paint = Paint()
    private var mClearPaint = Paint()

    /**
     * The set's end listener calls this with true, including when a running set is ended by
     * startAnimation or endAnimation.
     */
    var endCallBack: ((has: Boolean) -> Unit)? = null

    lateinit var animationView: View

    init {
        this.rootView = rootView
        this.context = context
        // Because a parent is passed, the layout is attached to rootView and rootView itself is
        // returned, so visibility, alpha and translation below act on rootView.
        animationView = LayoutInflater.from(context).inflate(R.layout.op_user_joinchannel_layout, rootView)
        levelImg = animationView.findViewById(R.id.userlevel_medal)
        nickNameTxt = animationView.findViewById(R.id.joinChannleNick)
        maskLight = animationView.findViewById(R.id.maskLight)
        // The view stays hidden until the set's start listener shows it.
        if (animationView.visibility != View.GONE) {
            animationView.visibility = View.GONE
        }
        // CLEAR wipes every pixel it touches, which lets updateMaskLightPos erase the previous
        // frame.
        mClearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    @SuppressLint("SetTextI18n")
    fun setInfo(level: Int, nick: String) {
        MLog.info(TAG, "$level , $nick")
        levelImg.setMedalInfo(1, level)
        nickNameTxt.text = nick
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // Ending the old set jumps it to its final values and runs its end listener, so the view
        // is hidden and endCallBack fires before the replacement starts.
        if (sets.isRunning || sets.isStarted) {
            sets.end()
        }
        sets = AnimatorSet()
        // This restores the opacity that the previous fade left at 0.
        animationView.alpha = 1f
        // Measuring with no size limit gives the content's natural width; for example, 240px gives
        // centerX 120.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        animationView.measure(w, h)
        centerX = animationView.measuredWidth / 2

        // The slide starts 136dp past the right edge. On a 1080px screen at density 3 with centerX
        // 120, that is 1080+408-120=1368px, and it ends at 546-120=426px.
        val trans = ObjectAnimator.ofFloat(animationView, "translationX", ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext).toFloat() + ResolutionUtils.convertDpToPixel(136f, BasicConfig.getInstance().appContext) - centerX, mAnimationNode1PosX - centerX)
        trans.duration = 500L
        trans.interpolator = PathInterpolatorCompat.create(0.6f, 0f, 0.74f, 1f)

        val trasNode2 = ObjectAnimator.ofFloat(animationView, "translationX", mAnimationNode1PosX - centerX, mAnimationNode2PosX - centerX)
        trasNode2.duration = 500L
        trasNode2.interpolator = PathInterpolatorCompat.create(0.17f, 0.17f, 0.83f, 0.83f)

        val trasNode3 = ObjectAnimator.ofFloat(animationView, "translationX", mAnimationNode2PosX - centerX, mAnimationNode3PosX - centerX)
        trasNode3.duration = 1000L
        trasNode3.interpolator = PathInterpolatorCompat.create(0.55f, 0.93f, 0.74f, 0.6f)

        val trasNode4 = ObjectAnimator.ofFloat(animationView, "translationX", mAnimationNode3PosX - centerX, mAnimationNode4PosX - centerX)
        trasNode4.duration = 500L
        trasNode4.interpolator = PathInterpolatorCompat.create(0.75f, 0.06f, 0.75f, 1f)

        val alphaNode = ObjectAnimator.ofFloat(animationView, "alpha", 1f, 0f)
        alphaNode.interpolator = LinearInterpolator()
        alphaNode.startDelay = 333L
        alphaNode.duration = 250L

        // The whole run is 500+500+1000+500 ms of movement, then a 333 ms delay and a 250 ms fade,
        // about 3.08 s in total.
        sets.playSequentially(trans, trasNode2, trasNode3, trasNode4, alphaNode)
        sets.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (animationView.visibility != View.GONE) {
                    animationView.visibility = View.GONE
                }
                endCallBack?.invoke(true)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                if (animationView.visibility != View.VISIBLE) {
                    animationView.visibility = View.VISIBLE
                }
                // maskLight takes the banner's measured width so its bitmap lines up with the mask
                // that generateMask builds for the same width.
                val lp = maskLight.layoutParams
                lp.width = animationView.measuredWidth
                maskLight.layoutParams = lp
                generateMask(animationView.measuredWidth)
                lightAnimation()
                MLog.info(TAG, "width = " + animationView.measuredWidth)
            }

        })
        sets.start()
    }

    /**
     * 动画结束
     */
    fun endAnimation() {
        // Both animators jump straight to their final values. Ending the set runs its end
        // listener, which hides the view and calls endCallBack.
        sets.end()
        lightAnimator?.end()
    }

    /**
     * 生成mask
     */
    private fun generateMask(width: Int) {
        // The bitmaps and canvas are built on first use and rebuilt whenever the width changes.
        if (targetBitmap == null || targetBitmap?.width != width) {
            // maskLight displays this bitmap. Nulling canvas forces a new Canvas bound to the new
            // bitmap.
            targetBitmap = Bitmap.createBitmap(width, viewHeight.toInt(), Bitmap.Config.ARGB_8888)
            maskLight.setImageBitmap(targetBitmap)
            canvas = null
        }
        if (canvas == null) {
            canvas = targetBitmap?.let { Canvas(it) }
        }
        if (roundMaskBitmap == null || roundMaskBitmap?.width != width) {
            roundMaskBitmap = Bitmap.createBitmap(width, viewHeight.toInt(), Bitmap.Config.ARGB_8888)
            val c = Canvas(roundMaskBitmap!!)
            val p = Paint()
            p.isAntiAlias = true
            // Only pixels inside this opaque rounded rectangle survive the DST_IN pass in
            // updateMaskLightPos.
            val r = RectF(0f, 0f, width * 1.0f, viewHeight)
            c.drawRoundRect(r, mRectRoundRadius, mRectRoundRadius, p)
        }
    }

    /**
     * 流光动画
     */
    private fun lightAnimation() {
        // Ending the previous sweep stops its updates from drawing into the shared canvas
        // alongside the new one.
        if (lightAnimator != null) {
            lightAnimator?.end()
        }
        // With a single value, the animator runs from 0 to the measured width, so the streak's
        // left edge crosses the whole banner.
        lightAnimator = ValueAnimator.ofFloat(animationView.measuredWidth * 1.0f).setDuration(1250)
        lightAnimator?.interpolator = PathInterpolatorCompat.create(0.46f, 0f, 0.19f, 1f)
        lightAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val floatValue = animation.animatedValue as Float
                // roundMaskBitmap is non-null here because generateMask runs just before this
                // animator is created.
                updateMaskLightPos(floatValue, roundMaskBitmap!!)
            }

        })
        // The delay matches the 500 ms first slide, so the sweep begins as the banner reaches its
        // first stop.
        lightAnimator?.startDelay = 500L
        lightAnimator?.start()
    }

    /**
     * 流光位移
     */
    private fun updateMaskLightPos(posX: Float, mask: Bitmap) {
        // This erases the previous frame before the light is drawn at its new x.
        canvas?.drawPaint(mClearPaint)
        // The light drawable is decoded on every frame and drawn with its left edge at posX.
        canvas?.drawBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.op_join_channel_light), posX, 0f, null)
        // DST_IN keeps the drawn light only where the mask is opaque, trimming it to the rounded
        // shape.
        paint.xfermode = dstInMode
        canvas?.drawBitmap(mask, 0f, 0f, paint)
        // Resetting the xfermode keeps later draws with paint in normal mode.
        paint.xfermode = null
        // Setting the same bitmap again makes the ImageView show the redrawn pixels.
        maskLight.setImageBitmap(targetBitmap)
    }
}
