// Stand-in for the host's touch event: the screen was cleared (true) or restored.
package com.duowan.mobile.entlive.events;

public final class ITouchClearScreen_EventArgs {
    private final boolean cleanSceen;

    public ITouchClearScreen_EventArgs(boolean cleanSceen) {
        this.cleanSceen = cleanSceen;
    }

    public boolean getCleanSceen() {
        return cleanSceen;
    }
}
