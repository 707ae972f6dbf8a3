// Stand-in for the host's media SDK wrapper: whether the audience plays video (off: sound only).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable;

public final class AudienceVideoEnableManager {
    private static final AudienceVideoEnableManager INSTANCE = new AudienceVideoEnableManager();
    private volatile boolean videoEnable = true;

    public static AudienceVideoEnableManager getInstance() {
        return INSTANCE;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }
}
