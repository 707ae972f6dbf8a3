// Stand-in for the host's gift UI event: the gift panel was shown.
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onGiftUIShow_EventArgs {
}
