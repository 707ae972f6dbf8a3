// Stand-in for the host's video views: where a mic's video is drawn on screen.
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaVideoViewSite {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int micNo;

    public MediaVideoViewSite(int x, int y, int width, int height, int micNo) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.micNo = micNo;
    }

    @Override
    public String toString() {
        return "MediaVideoViewSite(" + x + ", " + y + ", " + width + "x" + height + ", mic " + micNo + ")";
    }
}
