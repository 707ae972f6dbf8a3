package com.teldafen.mobile.meipai.api

import android.content.Context

import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent

/**
 * Facade to be used for communication between meipai and yy channel.
 * Includes enter channel and leave channel.
 */
interface MP2YYChannelAction : Union2YYChannelIntent,Union2YYChannelAction {

    /**
     *  返回当前的频道Activity
     */
    fun getChannelActivity(): Context?
    fun setChannelList(channelList : String?)
    fun isInChannel() : Boolean
    fun leaveChannel()

    /**
     * Entry-source codes. UNKNOWN is -1 and the rest run 1 to 10 with no gaps or repeats. Keep
     * each value unique and unchanged, because callers pass them as plain Ints.
     */
    companion object{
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
    }
}
