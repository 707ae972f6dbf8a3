/*
 * Declares the channel contract, which also extends two base channel interfaces, and a set of
 * integer codes whose inline comments name pages or sources. It covers checking whether a channel
 * is active, getting its activity as a Context, leaving the channel, passing a channel list as a
 * string, and getting an intent builder for a channel from two ids.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent

interface MP2YYChannelAction : Union2YYChannelIntent, Union2YYChannelAction {
    companion object {
        /**
         * UNKNOWN is -1, outside the positive range that every other code uses.
         */
        const val UNKNOWN = -1
        const val HOT = 1                                   // 热门
        const val LIVE_CHANNEL = 2                          // 直播页
        const val FRIENDTREND_HEAD = 3                      // 关注头部
        const val HOMEPAGE_HEAD = 4                         // 个人主页头部
        const val MEDIA_DETAIL = 5                          // 影片详情页
        const val FEED = 6                                  // 信息流
        const val PUSH = 7                                  // push
        const val SINGLE_LINE_HOT_FEED = 8                  // 单行热门
        const val SINGLE_LINE_FOLLOW = 9                    // 单行关注

        const val START_UP_AD = 10                          // 开屏广告
        const val MEIPAI_TAB_CHANNEL = 11                   // 美拍频道
        const val FRIENDS_TRENDS_FEED_LIVE_CARD = 12        // 近期关注直播卡片
        const val FIRENDS_LIST_PAGE = 13                    // 全部好友列表页
        const val FANS_LIST_PAGE = 14                       // 全部粉丝列表页
        /**
         * This is a var rather than a const, so callers can reassign it and reads are not inlined
         * at compile time.
         */
        var HOT_SINGLE_FEED: Int = 101                      // 单行热门
    }

    /**
     * 获取当前是否处于通道
     */
    fun isInChannel(): Boolean

    /**
     * 获取当前通道的activity
     */
    fun getChannelActivity(): Context?

    /**
     * 离开当前通道
     */
    fun leaveChannel()

    fun setChannelList(channelList: String?)

    /**
     * Returns the builder type defined by Union2YYChannelIntent for the channel given by sid and
     * ssid.
     */
    fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder
}
