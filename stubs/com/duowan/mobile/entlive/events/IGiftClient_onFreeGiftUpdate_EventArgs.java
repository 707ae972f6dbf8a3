// Stand-in for the host's gift event: the user's package (free gifts) was reloaded.
package com.duowan.mobile.entlive.events;

public final class IGiftClient_onFreeGiftUpdate_EventArgs {
}
