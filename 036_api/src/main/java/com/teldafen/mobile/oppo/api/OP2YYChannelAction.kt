package com.teldafen.mobile.oppo.api

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent

/**
 * OP 角度看 YY 提供的频道 api 集合
 */
interface OP2YYChannelAction : Union2YYChannelIntent, Union2YYChannelAction {

    /**
     * create channel intent builder
     *
     * 创建channelintent
     */
    fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder

    /**
     * set union android push channel list
     *
     * 提供联合安卓向APP推送频道列表的动作方法
     *
     * @param channelList 联合安卓json格式频道列表
     */
    fun setChannelList(channelList: String?)

    /**
     * is in channel
     *
     * 是否在频道内
     *
     * @return true 在频道内，false 不在频道内
     */
    fun isInChannel(): Boolean

    /**
     * get channel activity
     *
     * 获取频道页Activity
     *
     * @return 频道页Activity
     */
    fun getChannelActivity(): Context?

    /**
     * leave channel
     *
     * 纯YY退频道的动作
     */
    fun leaveChannel()
}
