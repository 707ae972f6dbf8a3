/*
 * Joins the channel intent and channel action contracts, and adds building an intent for a channel
 * by sid and ssid, checking or leaving the channel, and setting a channel list.
 */
package com.teldafen.mobile.vivo.api

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent

interface VV2YYChannelAction : Union2YYChannelIntent, Union2YYChannelAction {
    fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder

    val isInChannel: Boolean

    val channelActivity: Context?

    fun leaveChannel()

    fun setChannelList(channelList: String?)
}
