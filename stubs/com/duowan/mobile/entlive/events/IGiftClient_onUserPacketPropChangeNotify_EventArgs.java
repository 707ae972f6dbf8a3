// Stand-in for the host's gift event (IGiftClient_onUserPacketPropChangeNotify): the user's package changed.
package com.duowan.mobile.entlive.events;

public final class IGiftClient_onUserPacketPropChangeNotify_EventArgs {
}
