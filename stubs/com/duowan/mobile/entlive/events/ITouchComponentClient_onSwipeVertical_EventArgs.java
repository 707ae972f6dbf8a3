// Stand-in for the host's event (ITouchComponentClient_onSwipeVertical).
package com.duowan.mobile.entlive.events;

public final class ITouchComponentClient_onSwipeVertical_EventArgs {
}
