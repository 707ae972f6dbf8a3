// Stand-in for the host's user-task event: the task box entry is shown (true) or not.
package com.yy.mobile.plugin.main.events;

public final class IUserTask_onShowEntry_EventArgs {
    private final boolean show;

    public IUserTask_onShowEntry_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
