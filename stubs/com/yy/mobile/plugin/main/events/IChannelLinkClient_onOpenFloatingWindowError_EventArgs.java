// Stand-in for the host's channel event (onOpenFloatingWindowError).
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onOpenFloatingWindowError_EventArgs {
}
