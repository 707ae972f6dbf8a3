// Stand-in for the host's media SDK wrapper: where a video view goes in its parent, and its scale mode.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoRect {
    public int left;
    public int top;
    public int width;
    public int height;
    public VideoScaleMode videoScaleMode;

    @Override
    public String toString() {
        return "VideoRect(" + left + ", " + top + ", " + width + "x" + height + ", " + videoScaleMode + ")";
    }
}
