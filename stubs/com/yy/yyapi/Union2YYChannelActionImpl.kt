// Stand-in for the host's partner channel action: the channel the user is in, from the channel
// link core, and the live-room screen showing it.
package com.yy.yyapi

import android.content.Context
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

object Union2YYChannelActionImpl {
    private var channelList: String? = null

    fun getChannelActivity(): Context? = if (isInChannel()) GlobalActivityManager.getCurrentActivity() else null

    fun isInChannel(): Boolean = ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.No_Channel

    fun leaveChannel() = ICoreManagerBase.getChannelLinkCore().leaveChannel()

    fun setChannelList(channelList: String?) {
        this.channelList = channelList
    }
}
