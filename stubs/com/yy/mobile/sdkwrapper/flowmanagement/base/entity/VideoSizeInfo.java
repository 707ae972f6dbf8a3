// Stand-in for the host's media SDK wrapper: the videos of a stream and the size of the view they play in.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoSizeInfo {
    public int videoCount;
    public int parentWidth;
    private boolean verticalOrientation;

    public VideoSizeInfo(int videoCount, int parentWidth) {
        this.videoCount = videoCount;
        this.parentWidth = parentWidth;
    }

    public boolean isVerticalOrientation() {
        return verticalOrientation;
    }

    public void setVerticalOrientation(boolean verticalOrientation) {
        this.verticalOrientation = verticalOrientation;
    }
}
