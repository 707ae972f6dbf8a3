// Stand-in for the host's video stream helper: the uid of the anchor on the second video stream
// (0: none; set by the host's stream when a co-host joins).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

public final class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();
    private long secondVideoStreamUid;

    public static VideoStreamCompat getInstance() {
        return INSTANCE;
    }

    public long getSecondVideoStreamUid() {
        return secondVideoStreamUid;
    }

    public void setSecondVideoStreamUid(long uid) {
        secondVideoStreamUid = uid;
    }
}
