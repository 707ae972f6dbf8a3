// Stand-in for the host's live-room state (the part the plugins read): whether the interactive button area shows.
package com.yy.datacenter;

import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction;

public class LiveRoomDataState {
    private final boolean interactiveExpandVisible;

    LiveRoomDataState(boolean interactiveExpandVisible) {
        this.interactiveExpandVisible = interactiveExpandVisible;
    }

    public boolean isInteractiveExpandVisible() {
        return interactiveExpandVisible;
    }

    LiveRoomDataState reduce(Object action) {
        if (action instanceof LiveRoomDataState_InteractiveExpandVisibleAction) {
            return new LiveRoomDataState(((LiveRoomDataState_InteractiveExpandVisibleAction) action).getVisible());
        }
        return this;
    }
}
