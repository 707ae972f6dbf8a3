/*
 * Video controller that plays the anchor's stream in a single AudienceVideoView. Construction
 * creates the view, turns off video mixing, adds the view to parent, attaches a layout controller
 * and starts mic number 0. Teardown goes through ObjectReleaseBeforeInitManager: release() calls
 * callRelease, and the actual cleanup lives in onRelease. Stop disables video, and resume
 * re-enables it only if the global enable setting allows.
 */
package com.teldafen.mobile.meipai.lianmai.controller

import android.view.ViewGroup
import com.yy.mobile.pluginstartlive.lianmai.ui.VideoMixtureManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.meidabasicvideoview.compat.video.IVideoViewController
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject

class MeiPaiLineVideoViewController constructor(val parent: ViewGroup?) : IVideoViewController, ReleaseBeforeInitObject {

    companion object {
        const val TAG = "MeiPaiLineVideoViewController"
    }

    override val type = TAG
    private var mAnchorVideoView: AudienceVideoView
    private var videoLayoutController: MeiPaiLineAnchorVideoLayoutController? = null

    init {
        // With no parent, the current activity supplies the context. The view is then created but
        // never added to any layout.
        val context = parent?.context ?: GlobalActivityManager.getCurrentActivity()
        mAnchorVideoView = AudienceVideoView(context)
        initVideoView()
    }

    override fun initVideoView() {
        // Registered with the manager before any view work; release() goes through the same
        // manager instead of tearing down directly.
        ObjectReleaseBeforeInitManager.getInstance().callInit(this)

        //关闭视频混画
        VideoMixtureManager.getInstance().setVideoNeedMixture(false)
        mAnchorVideoView.setZOrderMediaOverlay(false);
        parent?.addView(mAnchorVideoView)
        // Creating this controller registers it for size changes, so onRelease has to release it.
        videoLayoutController = MeiPaiLineAnchorVideoLayoutController(mAnchorVideoView)
        mAnchorVideoView.setVideoEnable(AudienceVideoEnableManager.getInstance().isVideoEnable)
        innerStartVideo()
    }

    private fun innerStartVideo() {
        mAnchorVideoView.start(MicNoVideoId(0))
    }

    override fun removeVideoView() {
        parent?.removeView(mAnchorVideoView)
        mAnchorVideoView.release()
    }

    override fun startVideo() {
        innerStartVideo()
    }

    override fun switchOrientation(screenOrientation: Int) {
    }

    override fun setVideoEnable(enable: Boolean) {
        mAnchorVideoView.setVideoEnable(enable)
    }

    override fun onStop() {
        // Stopping only disables video. The view stays attached and can be enabled again in
        // onResume.
        setVideoEnable(false)
    }

    override fun onResume() {
        if (AudienceVideoEnableManager.getInstance().isVideoEnable) {
            setVideoEnable(true)
        }
    }

    override fun onInit() {

    }

    override fun release() {
        ObjectReleaseBeforeInitManager.getInstance().callRelease(this)
    }

    /**
     * Releases the video view and unregisters the layout controller from size change events.
     */
    override fun onRelease() {
        mAnchorVideoView.release()
        if (videoLayoutController != null) {
            videoLayoutController!!.release()
        }
    }
}
