/*
 * Mutes and unmutes live audio, but only while the user is in a channel. pauseAudio and
 * resumeAudio both check channel state through isWatching. They then set the VOD live-audio mute
 * and the media core's voice switch together, so the two stay in step. Outside a channel both
 * calls only log.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYLiveAudioAction
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoProtocol
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelState

class OP2YYLiveAudioActionImpl : OP2YYLiveAudioAction {

    companion object {
        const val TAG = "OP2YYLiveAudioActionImpl"
    }

    override fun pauseAudio() {
        MLog.info(TAG, "pauseAudio")
        if (isWatching()) {
            MLog.info(TAG, "pauseAudio, isWatching")
            MediaVideoProtocol.Factory.get().vodMuteLiveAudio(true)
            ICoreManagerBase.getMediaCore().switchVoice(false)
        }
    }

    override fun resumeAudio() {
        MLog.info(TAG, "resumeAudio")
        if ( isWatching() ) {
            MLog.info(TAG, "resumeAudio, isWatching")
            MediaVideoProtocol.Factory.get().vodMuteLiveAudio(false)
            ICoreManagerBase.getMediaCore().switchVoice(true)
        }
    }

    /**
     * Treats any channel state other than No_Channel as watching; a null channel-link core counts
     * as not watching.
     */
    private fun isWatching() : Boolean {
        val channelLinkCore: IChannelLinkCore? =
            ICoreManagerBase.getChannelLinkCore()
        val inChannel = channelLinkCore != null && channelLinkCore.channelState !==
                ChannelState.No_Channel
        MLog.info(TAG, "isInChannel: ${inChannel}")
        return inChannel
    }
}
