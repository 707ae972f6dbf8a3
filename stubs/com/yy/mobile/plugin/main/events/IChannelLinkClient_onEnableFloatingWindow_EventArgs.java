// Stand-in for the host's channel event: the floating window was enabled or disabled.
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onEnableFloatingWindow_EventArgs {
    private final boolean enable;

    public IChannelLinkClient_onEnableFloatingWindow_EventArgs(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }
}
