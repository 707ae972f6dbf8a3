// Stand-in for the host's event (IGiftComboClient_onComboFinish).
package com.duowan.mobile.entlive.events;

public final class IGiftComboClient_onComboFinish_EventArgs {
}
