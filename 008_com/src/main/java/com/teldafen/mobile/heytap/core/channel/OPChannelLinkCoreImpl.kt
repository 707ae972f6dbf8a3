/*
 * Routes live-kit channel joins through an OPLiveKitFilter, which first settles the appid and
 * scene and then calls back into the base join through an inner joiner. Leaving the channel also
 * cancels any video-info query the filter still has pending.
 */
package com.teldafen.mobile.heytap.core.channel

import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitFilter
import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitSwitcher
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.basechannel.IChannelLinkCore

@DartsRegister(dependent = IChannelLinkCore::class)
class OPChannelLinkCoreImpl : ChannelLinkCoreImp() {

    /**
     * The filter wraps the joiner, so every join from either overload passes through the filter
     * before it reaches the base implementation.
     */
    private val liveKitSwitcher: OPLiveKitFilter = OPLiveKitFilter(OPLiveKitJoiner())

    override fun liveKitJoinChannel(topSid: Long, subSid: Long) {
        liveKitJoinChannel(topSid, subSid, null)
    }

    override fun liveKitJoinChannel(topSid: Long, subSid: Long, streamInfoJson: String?) {
        liveKitSwitcher.switchToStream(topSid, subSid, streamInfoJson)
    }

    override fun getCurrentTopMicId(): Long {
        return currentChannelInfo.sitOwner
    }

    override fun leaveChannel() {
        super.leaveChannel()
        // Cancels the filter's pending video-info query so that its result cannot start a join
        // after leaving.
        liveKitSwitcher.dispose()
    }

    private fun realJoinChannel(topSid: Long, subSid: Long, streamInfoJson: String?) {
        super.liveKitJoinChannel(topSid, subSid, streamInfoJson)
    }

    // Performs the actual join once the filter has picked the appid.
    private inner class OPLiveKitJoiner : OPLiveKitSwitcher {
        override fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?) {
            realJoinChannel(topSid, subSid, streamInfoJson)
        }
    }
}
