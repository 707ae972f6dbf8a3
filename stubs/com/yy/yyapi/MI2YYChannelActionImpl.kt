// Stand-in for the host's partner channel action: the channel the partner app opened, through the
// host's channel link core.
package com.yy.yyapi

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

object MI2YYChannelActionImpl {
    val channelActivity: Context?
        get() = Union2YYChannelIntent.ChannelIntentBuilder.channelActivity?.get()

    val isInChannel: Boolean
        get() = ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.No_Channel

    var channelList: String? = null
        private set

    fun leaveChannel() = ICoreManagerBase.getChannelLinkCore().leaveChannel()

    fun setChannelList(list: String?) {
        channelList = list
    }
}
