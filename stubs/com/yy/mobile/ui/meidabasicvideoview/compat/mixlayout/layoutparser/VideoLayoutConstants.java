// Stand-in for the host's video layout constants: where the video area starts, in dp.
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

public final class VideoLayoutConstants {
    public static final float DEFAULT_VIDEO_TOP = 88f;

    private VideoLayoutConstants() {
    }
}
