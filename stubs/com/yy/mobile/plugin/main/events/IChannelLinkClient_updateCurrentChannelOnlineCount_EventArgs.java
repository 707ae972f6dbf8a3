// Stand-in for the host's event (IChannelLinkClient_updateCurrentChannelOnlineCount).
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs {
}
