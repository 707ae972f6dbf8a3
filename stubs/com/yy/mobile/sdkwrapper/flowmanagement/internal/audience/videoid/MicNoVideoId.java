// Stand-in for the host's media SDK wrapper: the video of the channel's mic at a position (0: the anchor).
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

public class MicNoVideoId {
    private final int micNo;

    public MicNoVideoId(int micNo) {
        this.micNo = micNo;
    }

    public int getMicNo() {
        return micNo;
    }
}
