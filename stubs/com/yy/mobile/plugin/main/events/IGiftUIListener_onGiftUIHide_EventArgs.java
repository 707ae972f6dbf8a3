// Stand-in for the host's gift UI event: the gift panel was hidden.
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onGiftUIHide_EventArgs {
}
