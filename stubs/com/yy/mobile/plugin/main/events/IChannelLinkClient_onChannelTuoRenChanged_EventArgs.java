// Stand-in for the host's bus events: the ChannelLinkClient's onChannelTuoRenChanged.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public final class IChannelLinkClient_onChannelTuoRenChanged_EventArgs {
    private final ChannelInfo mInfo;

    public IChannelLinkClient_onChannelTuoRenChanged_EventArgs(ChannelInfo info) {
        mInfo = info;
    }

    public ChannelInfo getInfo() {
        return mInfo;
    }
}
