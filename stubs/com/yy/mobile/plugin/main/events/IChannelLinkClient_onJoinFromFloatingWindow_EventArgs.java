// Stand-in for the host's channel event (onJoinFromFloatingWindow).
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onJoinFromFloatingWindow_EventArgs {
}
