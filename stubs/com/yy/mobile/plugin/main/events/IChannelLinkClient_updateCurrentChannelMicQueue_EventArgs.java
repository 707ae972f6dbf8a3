// Stand-in for the host's bus events: the channel's mic queue changed (old and new top mic).
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    private final long mOldTopUid;
    private final long mNewTopUid;
    private final boolean mChangeTop;

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(long oldTopUid, long newTopUid, boolean changeTop) {
        mOldTopUid = oldTopUid;
        mNewTopUid = newTopUid;
        mChangeTop = changeTop;
    }

    public long getOldTopUid() {
        return mOldTopUid;
    }

    public long getNewTopUid() {
        return mNewTopUid;
    }

    public boolean getChangeTop() {
        return mChangeTop;
    }
}
