// Stand-in for the host's bus events: posted when the current channel has been left.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public final class IChannelLinkClient_leaveCurrentChannel_EventArgs {
    private final ChannelInfo mInfo;

    public IChannelLinkClient_leaveCurrentChannel_EventArgs(ChannelInfo info) {
        mInfo = info;
    }

    public ChannelInfo getInfo() {
        return mInfo;
    }
}
