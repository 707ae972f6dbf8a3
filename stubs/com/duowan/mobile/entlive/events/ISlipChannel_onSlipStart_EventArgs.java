// Stand-in for the host's slip-channel event: a swipe to the next channel started.
package com.duowan.mobile.entlive.events;

public final class ISlipChannel_onSlipStart_EventArgs {
    private final long toAnchorId;

    public ISlipChannel_onSlipStart_EventArgs(long toAnchorId) {
        this.toAnchorId = toAnchorId;
    }

    public long getToAnchorId() {
        return toAnchorId;
    }
}
