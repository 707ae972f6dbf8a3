// Stand-in for the host's video layout constants: where the video area starts, in dp, under the
// room's top rows (program bar, leave button, online audience) and the PK bar above the video.
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

public final class VideoLayoutConstants {
    public static final float DEFAULT_VIDEO_TOP = 176f;

    private VideoLayoutConstants() {
    }
}
