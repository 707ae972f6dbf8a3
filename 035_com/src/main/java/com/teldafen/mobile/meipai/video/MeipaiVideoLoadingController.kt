/*
 * Adapts the audience video loading overlay: it hides the base controller's rate-change and
 * loading labels, adds its own centred label, and maps play status changes to showing or hiding
 * the overlay. LOADING disposes the pending no-live task and shows the overlay. PLAYING and the
 * first rendered frame hide the overlay and cancel the delayed hide. STOP shows the overlay and
 * posts hideLoading after five seconds. It does not do this when the stop comes from the second
 * mic in a mix layout, or from the first mic while the room is not marked as no-live.
 */
package com.teldafen.mobile.meipai.video

import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class MeipaiVideoLoadingController(root: View, snapshot: String) : AudienceVideoLoadingController(root, snapshot) {
    companion object {
        const val TAG = "MeipaiVideoLoadingController"
    }

    private var newTextView: TextView? = null
    private var tvView: TextView? = null

    /**
     * Runs after the base constructor, so mRootView and the other base views are already set.
     */
    init {
        mTvCodeRateChanging.visibility = View.GONE

        tvView = mRootView.findViewById<TextView>(R.id.tv_audience_video_loading)?.also {
            it.visibility = View.GONE
        }

        addViews()
    }

    private fun addViews() {
        newTextView = TextView(mRootView.context).apply {
            setBackgroundResource(R.drawable.meipai_bg_video_loading_text)
            text = "视频加载中..."
            setTextSize(15f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            val width = ResolutionUtils.convertDpToPixel(140f, mRootView.context).toInt()
            val height = ResolutionUtils.convertDpToPixel(40f, mRootView.context).toInt()
            val lp = RelativeLayout.LayoutParams(width, height).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            layoutParams = lp
        }

        (mLoadingRootView as RelativeLayout).addView(newTextView)
    }

    override fun initLoadingImageView() {
        super.initLoadingImageView()
        mIvYYLoading.layoutParams.also {
            // -1 is MATCH_PARENT, so the loading image fills its parent.
            it.width = -1
            it.height = -1
        }
    }

    override fun onPlayStatusChanged(videoPlayInfo: VideoPlayInfo?, videoPlayStatus: VideoPlayStatus?) {
        MLog.info(TAG, "onPlayStatusChanged, playStatus: %s, playInfo: %s", videoPlayStatus, videoPlayInfo)
        if (videoPlayStatus != null) {
            when (videoPlayStatus) {
                VideoPlayStatus.LOADING -> {
                    // Disposes only a subscription that exists and is still live; a null one makes
                    // the check false.
                    if (mNoLiveLoadingDisposable?.let { it.isDisposed }?.not() == true) {
                        mNoLiveLoadingDisposable?.dispose()
                    }
                    showLoading()
                }

                VideoPlayStatus.PLAYING -> {
                    hideLoadingDuringPlaying()
                }
                VideoPlayStatus.STOP -> {
                    if (videoPlayInfo?.micPos == 1 && videoPlayInfo.isMixLayout) {
                        MLog.info(TAG, "on play stop, is second mic, do nothing!")
                        return
                    }
                    if (videoPlayInfo?.micPos == 0) {
                        val isCurrentNoLive = NoLiveManager.getInstance().isCurrentNoLive
                        if (!isCurrentNoLive) {
                            MLog.info(TAG, "on play stop, is first mic, but second mic still has stream, do nothing")
                            return
                        }
                    }
                    showLoading()
                    mLoadingRootView.postDelayed(hideLoading, 5000) //放到一个延迟里面去，如果暂停播放后5s都没有开播，那么就隐藏狗洞
                }
                else -> {
                }
            }
        }
    }


    private fun updateText(isLoading: Boolean) {
        newTextView?.text = if (isLoading) "视频加载中..." else "暂无直播"
    }


    private fun hideLoadingDuringPlaying() {
        mLoadingRootView.visibility = View.GONE
        // Removing the delayed hideLoading posted on STOP keeps it from firing after playback has
        // started.
        mLoadingRootView.removeCallbacks(hideLoading)
    }


    override fun onFirstFrameSee(event: FirstFrameRenderNotifyEvent?) {
        // The first-frame event may arrive on any thread, so the view work runs directly only on
        // the main thread and is posted to the loading root otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideLoadingDuringPlaying()
        } else {
            mLoadingRootView.post {
                hideLoadingDuringPlaying()
            }
        }
    }

    /**
     * Besides hiding the overlay, this clears the loading-start flag and switches the label to the
     * no-live text, so a later showLoading must set it back.
     */
    protected fun hideLoading() {
        MLog.info(TAG, "hideLoading called")
        mLoadingRootView.visibility = View.GONE
        mIsYYLoadingStart = false
        updateText(false)
    }

    override fun showLoading() {
        // The flag is cleared before the base call runs, and the label returns to the loading text
        // afterwards.
        mIsYYLoadingStart = false
        super.showLoading()
        updateText(true)
    }
}
