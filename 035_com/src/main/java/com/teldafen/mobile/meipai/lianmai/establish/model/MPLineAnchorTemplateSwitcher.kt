/*
 * Switches the anchor's live room between the co-host layout and the normal layout. Entering
 * co-host inflates a background view, marks the behaviour as LianMai, tags the publisher with a
 * business id and applies the trans-mic video and media parameters. Leaving clears the background,
 * returns to Normal, resets the business info and restores the normal parameters.
 */
package com.teldafen.mobile.meipai.lianmai.establish.model

import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater

import com.teldafen.mobile.meipai.R
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.yylivekit.YLKLive
import com.yymobile.core.media.LiveConfigType

class MPLineAnchorTemplateSwitcher(
        private val context: FragmentActivity,
        private val anchorModel: AnchorLiveViewModule?
) : MPLineTemplateSwitcher {

    override fun switch(isLine: Boolean) {
        if (isLine) {
            val root = LayoutInflater.from(context).inflate(R.layout.meipai_pk_video_bg, null)
            root.setBackgroundResource(R.drawable.meipai_background_blue_red_normal)
            // The view-model updates are skipped when anchorModel is null. The publisher below is
            // still reconfigured.
            anchorModel?.backgroundView?.value = root
            anchorModel?.curBehave?.value = LiveConfigType.LianMai
            val publisher = VideoPublishHolder.getVideoPublisher()
            publisher?.buzInfo = BuzInfo(2011)
            // When no trans-mic parameter is returned, the publisher keeps its current quality and
            // the media configs are left unchanged.
            LiveParamManager.getTransMicLiveParam()?.let { param ->
                publisher?.switchQuality(param.videoParams)
                // The flag passed here matches the mode being entered: true here, false in the
                // normal branch.
                YLKLive.instance().setConfigs(0, param.getMediaConfigs(true))
            }
        } else {
            anchorModel?.backgroundView?.value = null
            anchorModel?.curBehave?.value = LiveConfigType.Normal
            val publisher = VideoPublishHolder.getVideoPublisher()
            publisher?.buzInfo = BuzInfo()
            LiveParamManager.getCurrentNormalLiveParam()?.let {
                publisher?.switchQuality(it.videoParams)
                YLKLive.instance().setConfigs(0, it.getMediaConfigs(false))
            } ?: publisher?.switchQuality(VideoQuality.HD)
        }
    }
}
