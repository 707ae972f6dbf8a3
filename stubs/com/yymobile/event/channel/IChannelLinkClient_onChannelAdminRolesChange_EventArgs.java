// Stand-in for the host's channel events: the admins of the current channel changed.
package com.yymobile.event.channel;

import com.yymobile.core.channel.ChannelAdminListInfo;

public class IChannelLinkClient_onChannelAdminRolesChange_EventArgs {
    private final ChannelAdminListInfo info;

    public IChannelLinkClient_onChannelAdminRolesChange_EventArgs(ChannelAdminListInfo info) {
        this.info = info;
    }

    public ChannelAdminListInfo getInfo() {
        return info;
    }
}
