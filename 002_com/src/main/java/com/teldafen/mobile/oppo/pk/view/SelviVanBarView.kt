/*
 * Specialises the PK score bar by inflating its own layout into the base class's view fields and
 * applying the font helper to both score labels. Each override calls the base implementation
 * first, then positions a separator image so its center sits where the left bar ends.
 */
package com.teldafen.mobile.oppo.pk.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space

import com.teldafen.mobile.oppo.pk.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.channelpk.ui.view.CropImageView
import com.yy.mobile.channelpk.ui.view.PkBarView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.memoryrecycle.views.YYTextView

class SelviVanBarView : PkBarView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Assigns the base class's view fields from op_layout_pkbar. Each cast throws if its id is
     * missing or has another view type, so the layout and this class must change together.
     */
    override fun initialize(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.op_layout_pkbar, this)
        mRootView = findViewById(R.id.rl_pk_bar_root) as YYRelativeLayout
        mImgLeft = findViewById(R.id.img_left_bar) as CropImageView
        mImgRight = findViewById(R.id.img_right_bar) as CropImageView
        mPkProgressImg = findViewById(R.id.img_pk_progress) as ImageView
        mSpaceReady = findViewById(R.id.space_pk_ready) as Space
        mTvLeftScore = findViewById(R.id.tv_pk_bar_left_score) as YYTextView
        mTvRightScore = findViewById(R.id.tv_pk_bar_right_score) as YYTextView
        OPFontUtil.setFont(mTvLeftScore, true)
        OPFontUtil.setFont(mTvRightScore, true)
    }

    /**
     * Runs on every animation frame after the base update and sets the separator's x to center it
     * on the left bar's right edge. For example, a right edge of 300 px and a separator width of
     * 20 px give x = 290.
     */
    override fun onValueAnimationUpdate(animation: ValueAnimator) {
        super.onValueAnimationUpdate(animation)
        val tx = mImgLeft!!.right - findViewById<ImageView>(R.id.img_pk_separator).width * 0.5f
        findViewById<ImageView>(R.id.img_pk_separator).x = tx
    }

    /**
     * Sets the starting position through layout params rather than x. The work is deferred with
     * post because the left bar's width is 0 until layout has run. A 300 px wide bar with a 20 px
     * separator gives a left margin of 290.
     */
    override fun initPosition() {
        super.initPosition()
        mImgLeft!!.post {
            val separatorView = findViewById<ImageView>(R.id.img_pk_separator)
            val layoutParams = separatorView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.leftMargin = (mImgLeft!!.width - findViewById<ImageView>(R.id.img_pk_separator).width * 0.5f).toInt()
            separatorView.layoutParams = layoutParams
        }
    }
}
