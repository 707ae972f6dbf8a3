// Stand-in for the host's channel event: the current channel's info was updated (e.g. its anchor).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public final class IChannelLinkClient_updateCurrentChannelInfo_EventArgs {
    private final ChannelInfo oldChannelInfo;
    private final ChannelInfo channelInfo;

    public IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ChannelInfo channelInfo) {
        this(null, channelInfo);
    }

    public IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ChannelInfo oldChannelInfo, ChannelInfo channelInfo) {
        this.oldChannelInfo = oldChannelInfo;
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getOldChannelInfo() {
        return oldChannelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
