// Stand-in for the host's channel event: the channel broadcast that a user's text was banned (or the
// ban lifted).
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onDisableTextBroadcast_EventArgs {
    private final long uid;
    private final boolean disable;

    public IChannelLinkClient_onDisableTextBroadcast_EventArgs(long uid, boolean disable) {
        this.uid = uid;
        this.disable = disable;
    }

    public long getUid() {
        return uid;
    }

    public boolean getDisable() {
        return disable;
    }
}
