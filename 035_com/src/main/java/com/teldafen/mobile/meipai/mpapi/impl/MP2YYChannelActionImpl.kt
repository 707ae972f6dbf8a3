/*
 * Implements the MP2YY channel action by forwarding channel-state queries and leaving to the
 * MI2YYChannelActionImpl object. Join requests go through a builder subclass instead: it logs,
 * reports the entry source to MPAudienceLiveStatistic, and then runs the inherited join.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import android.content.Context
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.union.api.impl.UnionChannelActionImpl.ChannelIntentBuilderImpl
import com.yy.mobile.util.log.MLog
import com.yy.yyapi.MI2YYChannelActionImpl

class MP2YYChannelActionImpl : MP2YYChannelAction, Union2YYChannelIntent, Union2YYChannelAction {
    /**
     * The object itself is held, so every instance of this class forwards to the same shared
     * state.
     */
    private val delegate = MI2YYChannelActionImpl

    /**
     * Each call makes a fresh builder and passes -1 to from before returning it.
     */
    override fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder = MeiPaiChannelBuilder(sid, ssid).from(-1)

    override fun getChannelActivity(): Context? = delegate.channelActivity

    override fun isInChannel(): Boolean = delegate.isInChannel

    override fun leaveChannel() = delegate.leaveChannel()

    override fun setChannelList(channelList: String?) = delegate.setChannelList(channelList)

    class MeiPaiChannelBuilder(sid: Long, ssid: Long) : ChannelIntentBuilderImpl(sid, ssid) {
        override fun joinChannel(activity: Activity?) {
            MLog.info("MP2YYChannelAction", "joinchannel builder = $this")
            // The source is reported before the inherited join runs.
            MPAudienceLiveStatistic.enterLiveRoomFrom(this.getFrom())
            super.joinChannel(activity)
        }
    }
}
