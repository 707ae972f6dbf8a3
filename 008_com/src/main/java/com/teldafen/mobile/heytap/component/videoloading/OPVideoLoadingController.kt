/*
 * Replaces the inherited audience loading hints with a rotating circular progress bar. The
 * constructor hides the code-rate text and the loading text view, then builds the bar and adds it
 * centered in the loading root. When playback stops, the loading view is shown unless the leaving
 * flag is set, and hideLoading is posted to run five seconds later. Release stops the bar's
 * rotation before the parent cleans up.
 */
package com.teldafen.mobile.heytap.component.videoloading

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.ui.gift.widget.RotateCircleProgressBar
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController

class OPVideoLoadingController constructor(root: View,
                                           snapshot: String?): AudienceVideoLoadingController(root, snapshot) {

    private var tvView:TextView?=null
    private var progressBar:RotateCircleProgressBar?=null

    init {
        if(mTvCodeRateChanging.visibility != View.GONE) mTvCodeRateChanging.visibility = View.GONE

        tvView = mRootView.findViewById(R.id.tv_audience_video_loading)
        tvView?.run {
            if(visibility != View.GONE) visibility = View.GONE
        }

        addProgressBar()
    }

    private fun addProgressBar(){
        // This cast throws ClassCastException if the loading root is not a RelativeLayout.
        val mRLContent = mLoadingRootView as RelativeLayout
        val context = mRootView.getContext()
        progressBar = RotateCircleProgressBar(context)

        // System display metrics convert dp to pixels; for example, a density of 3.0 gives a 9 px
        // stroke and a 72 px square bar.
        val dm = Resources.getSystem().getDisplayMetrics()
        progressBar?.apply {
            setCircleWidth(3.times(dm.density).toInt())
            setBgColor(Color.parseColor("#fce1e4"))
            setProgressColor(Color.parseColor("#ea3447"))
            setProgress(25)
        }
        val px = 24.times(dm.density).toInt()
        val mRotateCircleParams = RelativeLayout.LayoutParams(px, px)
        mRotateCircleParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressBar?.setLayoutParams(mRotateCircleParams)
        progressBar?.startRotate()
        mRLContent.addView(progressBar)
    }

    override fun initLoadingImageView() {
        super.initLoadingImageView()
        mIvYYLoading.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mIvYYLoading.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }


    /**
     * The !! throws NullPointerException when the play info is null.
     */
    override fun onVideoPlayStop(videoPlayInfo: VideoPlayInfo?) {
        // no loading view for the second seat of a mixed layout
        if(videoPlayInfo!!.micPos == 1 && videoPlayInfo!!.isMixLayout){
           return
        }

        // The leaving flag is consumed here: one stop while leaving skips showing and clears it,
        // so the next stop shows the loading view again.
        if (!isLeaving) {
            showLoading()
        } else {
            isLeaving = false
        }

        // hideLoading is posted even when showing was skipped.
        mLoadingRootView.postDelayed(hideLoading, 5 * 1000L)
    }



    override fun release() {
        // Rotation is stopped before the parent release runs.
        progressBar?.stopRotate()
        super.release()
    }

}
