// Stand-in for the host's event (IGiftComboClient_onComboStart).
package com.duowan.mobile.entlive.events;

public final class IGiftComboClient_onComboStart_EventArgs {
}
