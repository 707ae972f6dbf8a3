// Stand-in for the host's activity event: the room window gained (true) or lost focus.
package com.yy.mobile.plugin.main.events;

public final class IActivityClient_onWindowFocusChanged_EventArgs {
    private final boolean hasFocus;

    public IActivityClient_onWindowFocusChanged_EventArgs(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean getHasFocus() {
        return hasFocus;
    }
}
