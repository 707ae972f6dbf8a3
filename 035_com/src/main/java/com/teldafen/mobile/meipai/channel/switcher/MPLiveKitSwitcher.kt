/*
 * Single operation that moves playback to a channel's stream by top and sub channel id.
 */
package com.teldafen.mobile.meipai.channel.switcher

/**
 * 切换到频道的视频流
 */
interface MPLiveKitSwitcher {
    fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?)
}
