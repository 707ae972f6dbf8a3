/*
 * Sizes and positions the audience anchor video view whenever a video size update arrives. The
 * controller registers itself with the shared AudienceVideoSizeChangeEventHandler when
 * constructed. Each update is forced to vertical orientation and offered to the parser. If the
 * parser accepts it, the parser computes the view's rect, which becomes its margins, size and
 * scale mode, and the video sites, which are posted on RxBus and handed to the media core.
 * release() must be called to unregister.
 */
package com.teldafen.mobile.meipai.lianmai.controller

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.lianmai.parser.MeiPaiLineAnchorVideoLayoutParser
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP

class MeiPaiLineAnchorVideoLayoutController(private val videoView: AudienceVideoView) : VideoSizeChangeListener {

    companion object {
        const val TAG = "MeiPaiLineAnchorVideoLayoutController"
    }

    private val context = videoView.context
    /**
     * Every parser whose intercept accepts the info is applied in list order. With several
     * matches, the last one's layout would overwrite the earlier ones.
     */
    private val mLayoutParsers: List<AbsVideoLayoutParser> = listOf(
        MeiPaiLineAnchorVideoLayoutParser()
    )
    private var videoSizeInfo: VideoSizeInfo? = null
    private val orientation = Configuration.ORIENTATION_PORTRAIT

    init {
        // From here the handler keeps a reference to this controller until release() removes it.
        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this)
    }

    override fun onVideoSizeChanged(videoSizeInfo: VideoSizeInfo?) {
        // The latest info is stored even when null, and a null value is still passed to the
        // parsers' intercept.
        this.videoSizeInfo = videoSizeInfo
        // When info is non-null, it is marked vertical before layout, so the parsers compute a
        // portrait layout for every stream.
        videoSizeInfo?.isVerticalOrientation = true
        updateVideoViewLayout(videoSizeInfo)
    }

    private fun updateVideoViewLayout(videoSizeInfo: VideoSizeInfo?) {
        mLayoutParsers.forEach { parser ->
            if (parser.intercept(videoSizeInfo)) {
                val videoRect: VideoRect = parser.calculateVideoViewRect(context, videoSizeInfo)
                innerUpdateVideoViewLayoutParam(videoRect, videoView)
                val sites: List<MediaVideoViewSite> = parser.calculateMediaVideoViewSiteCompat(context, videoSizeInfo)
                updateVideoViewSite(sites)
            }
        }
    }

    private fun updateVideoViewSite(sites: List<MediaVideoViewSite>) {
        MLog.info(TAG, "updateVideoViewSite called with: sites = [$sites]")
        with(MediaVideoViewSiteChangeEvent()) {
            // With an empty list, the event is still posted, but firstMicVideoViewSite stays unset
            // and the core frame is not moved.
            if (FP.size(sites) > 0) {
                // Only the first site is used. It fills the event and also sets the first video
                // frame in the media core.
                firstMicVideoViewSite = sites[0]
                //更新video显示位置
                (ICoreManagerBase.getCore(IMediaVideoBasicCore::class.java) as IMediaVideoBasicCore).setFirstVideoViewFrame(sites[0])
            }
            RxBus.getDefault().post(this)
        }
    }

    private fun innerUpdateVideoViewLayoutParam(videoRect: VideoRect, videoView: AudienceVideoView) {
        // Existing MarginLayoutParams are reused; other params are copied into new
        // MarginLayoutParams; null params get new ones at the rect's size. For example, plain
        // 100x50 params become margin params of 100x50, and the rect's values then replace them.
        val videoViewLayoutParams = with(videoView.layoutParams) {
            if (this is ViewGroup.MarginLayoutParams) this
            else if (this == null) ViewGroup.MarginLayoutParams(videoRect.width, videoRect.height)
            else ViewGroup.MarginLayoutParams(this)
        }
        videoViewLayoutParams.leftMargin = videoRect.left
        videoViewLayoutParams.topMargin = videoRect.top
        videoViewLayoutParams.width = videoRect.width
        videoViewLayoutParams.height = videoRect.height
        videoView.apply {
            setVisibility(View.VISIBLE)
            // Reassigned even when the same object was reused, so the view picks up the changed
            // margins and size.
            layoutParams = videoViewLayoutParams
            setScaleMode(videoRect.videoScaleMode)
        }
        MLog.info(
            TAG,
            "innerUpdateLayoutParams called with: " +
                "videoRect: %s, videoViewLayoutParams = [${videoViewLayoutParams.format()}]",
            videoRect
        )
    }

    //<editor-fold defaultstate="collapsed" desc="debug method">
    private fun ViewGroup.MarginLayoutParams.format(): String = buildString {
        append("leftMargin=")
        append(leftMargin)
        append(", topMargin=")
        append(topMargin)
        append(",")
        append(" width=")
        append(width)
        append(", height=")
        append(height)
    }
    //</editor-fold>

    fun release() {
        // Without this call, the handler keeps invoking onVideoSizeChanged on this controller and
        // its view.
        AudienceVideoSizeChangeEventHandler.getInstance().removeListener(this)
    }
}
