// Stand-in for the host's media flow management: whether the current channel has no live stream
// (set by the media side when the channel's streams stop or start).
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

public final class NoLiveManager {
    private static final NoLiveManager INSTANCE = new NoLiveManager();
    private volatile boolean currentNoLive;

    public static NoLiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentNoLive() {
        return currentNoLive;
    }

    public void setCurrentNoLive(boolean noLive) {
        currentNoLive = noLive;
    }
}
