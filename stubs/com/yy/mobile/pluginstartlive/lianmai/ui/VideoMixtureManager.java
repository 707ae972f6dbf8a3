// Stand-in for the host's co-host video: whether the co-hosts' videos are mixed into one picture.
package com.yy.mobile.pluginstartlive.lianmai.ui;

public final class VideoMixtureManager {
    private static final VideoMixtureManager INSTANCE = new VideoMixtureManager();
    private volatile boolean needMixture = true;

    public static VideoMixtureManager getInstance() {
        return INSTANCE;
    }

    public void setVideoNeedMixture(boolean needMixture) {
        this.needMixture = needMixture;
    }

    public boolean isVideoNeedMixture() {
        return needMixture;
    }
}
