// Stand-in for the host's media flow management: which stream a play state is about (mic position,
// mixed layout of two anchors).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoPlayInfo {
    public final int micPos;
    public final boolean isMixLayout;

    public VideoPlayInfo(int micPos, boolean isMixLayout) {
        this.micPos = micPos;
        this.isMixLayout = isMixLayout;
    }

    @Override
    public String toString() {
        return "VideoPlayInfo{micPos=" + micPos + ", isMixLayout=" + isMixLayout + "}";
    }
}
