// Stand-in for the host's audience stream list: the anchors whose video streams the channel plays, in order
// (the host's media SDK puts them in).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();
    private final List<Long> streamUids = new CopyOnWriteArrayList<>();

    private VideoStreamCompat() {
    }

    public static VideoStreamCompat getInstance() {
        return INSTANCE;
    }

    /** The media SDK's stream list changed. */
    public void setVideoStreams(List<Long> uids) {
        streamUids.clear();
        streamUids.addAll(uids);
    }

    /** The anchor of the second stream, 0 without one. */
    public long getSecondVideoStreamUid() {
        return streamUids.size() > 1 ? streamUids.get(1) : 0;
    }

    public int getVideoStreamListSize() {
        return streamUids.size();
    }
}
