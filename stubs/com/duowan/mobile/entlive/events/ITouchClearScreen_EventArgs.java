// Stand-in for the host's bus event: the room's screen was cleared (true) or restored (false).
package com.duowan.mobile.entlive.events;

public final class ITouchClearScreen_EventArgs {
    public final boolean cleanSceen;

    public ITouchClearScreen_EventArgs(boolean cleanSceen) {
        this.cleanSceen = cleanSceen;
    }
}
