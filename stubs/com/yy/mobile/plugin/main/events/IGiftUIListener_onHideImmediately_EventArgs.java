// Stand-in for the host's gift UI event: hide the gift panel at once.
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onHideImmediately_EventArgs {
}
