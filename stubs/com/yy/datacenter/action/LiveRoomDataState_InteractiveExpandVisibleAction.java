// Stand-in for the host's live-room data action: show or hide the interactive button area.
package com.yy.datacenter.action;

public class LiveRoomDataState_InteractiveExpandVisibleAction {
    private final boolean visible;

    public LiveRoomDataState_InteractiveExpandVisibleAction(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
