// Stand-in for the host's channel event: the partner app opened (true) or closed the floating window.
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onOpenFloatingWindow_EventArgs {
    private final boolean open;

    public IChannelLinkClient_onOpenFloatingWindow_EventArgs(boolean open) {
        this.open = open;
    }

    public boolean getOpen() {
        return open;
    }
}
