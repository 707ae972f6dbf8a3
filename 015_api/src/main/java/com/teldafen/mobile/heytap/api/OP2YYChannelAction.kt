/*
 * Combines Union2YYChannelIntent and Union2YYChannelAction with storing a raw channel list string,
 * building a ChannelIntentBuilder from sid and ssid, and reaching the joined channel's Activity,
 * which may be null; it also covers leaving and checking channel membership.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.baseapi.Union2YYChannelIntent.ChannelIntentBuilder

interface OP2YYChannelAction : Union2YYChannelIntent, Union2YYChannelAction{
    /**
     * 设置当前的频道列表
     */
    fun setChannelList(channelList: String?)

    fun instance(sid: Long, ssid: Long): ChannelIntentBuilder

    /**
     * 获取当前已加入的频道的Activity
     */
    fun getChannelActivity(): Context?


    fun leaveChannel()

    fun isInChannel(): Boolean
}
