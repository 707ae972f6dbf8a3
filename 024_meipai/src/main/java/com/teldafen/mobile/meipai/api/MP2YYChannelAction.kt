/*
 * Extends the two YY base channel interfaces with calls to pass a nullable channel list string,
 * get the channel's Context, check whether a channel is entered, and leave it, and keeps a set of
 * integer codes in its companion.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent

/**
 * MP2YYChannelAction channel related status for 3rd party
 */

interface MP2YYChannelAction : Union2YYChannelIntent, Union2YYChannelAction {
    fun setChannelList(channelList: String?)

    val channelActivity: Context?

    fun isInChannel(): Boolean

    fun leaveChannel()

    /**
     * The codes run from 1 to 14, with UNKNOWN as -1. HOT_SINGLE_FEED (101) is a var rather than a
     * const, so it is read at runtime and can be reassigned.
     */
    companion object {
        const val UNKNOWN = -1

        const val HOT = 1

        const val LIVE_CHANNEL = 2

        const val FRIENDTREND_HEAD = 3

        const val HOMEPAGE_HEAD = 4

        const val MEDIA_DETAIL = 5

        const val FEED = 6

        const val PUSH = 7

        const val SINGLE_LINE_HOT_FEED = 8

        const val SINGLE_LINE_FOLLOW = 9

        const val START_UP_AD = 10

        //美拍新增 11~14
        const val MEIPAI_TAB_CHANNEL = 11

        //美拍频道直播卡片 12
        const val FRIENDS_TRENDS_FEED_LIVE_CARD = 12; //美拍频道直播卡片 12
        //关注列表页面 13
        const val FIRENDS_LIST_PAGE = 13;//关注列表页面 13
        //粉丝列表页面 14
        const val FANS_LIST_PAGE = 14;//粉丝列表页面 14
        //发现页
        var HOT_SINGLE_FEED = 101
    }
}
