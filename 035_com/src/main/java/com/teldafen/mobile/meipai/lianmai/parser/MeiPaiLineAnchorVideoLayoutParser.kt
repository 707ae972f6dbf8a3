/*
 * Lays out the anchor's video in a co-streaming session and intercepts every size update. The
 * anchor's rect sits at the left edge, below the default top offset. It is half the screen wide
 * and three quarters of the screen width tall, clipped to bounds. The compat site method builds
 * one similar site from the parent width instead.
 */
package com.teldafen.mobile.meipai.lianmai.parser

import android.content.Context

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.util.ResolutionUtils

class MeiPaiLineAnchorVideoLayoutParser : AbsVideoLayoutParser() {

    companion object {

        const val TAG = "MeiPaiLineAnchorVideoLayoutParser"
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun intercept(videoSizeInfo: VideoSizeInfo?): Boolean {
        return true
    }

    override fun calculateVideoViewRect(context: Context?, videoSizeInfo: VideoSizeInfo?): VideoRect {
        val rect = VideoRect()
        rect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS
        rect.left = 0
        rect.top = ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context).toInt()
        rect.width = (ResolutionUtils.getScreenWidth(context) / 2)
        // At a screen width of 1080, this gives a 540 by 810 rect.
        rect.height = (ResolutionUtils.getScreenWidth(context) * 0.75).toInt()
        return rect
    }

    override fun calculateMediaVideoViewSiteCompat(context: Context?, videoSizeInfo: VideoSizeInfo?): MutableList<MediaVideoViewSite> {
        // Null info or zero videos returns an empty list, which also keeps the width division
        // below from dividing by zero.
        if (videoSizeInfo != null && videoSizeInfo.videoCount == 0 || videoSizeInfo == null) {
            return arrayListOf()
        }

        return listOf(
                createMediaVideoViewSite(0,
                        ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context).toInt(),
                        videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                        (videoSizeInfo.parentWidth * 0.75).toInt(),
                        1)).toMutableList()
    }
}
