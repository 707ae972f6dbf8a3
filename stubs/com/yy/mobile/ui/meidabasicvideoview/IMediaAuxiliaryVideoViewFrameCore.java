// Stand-in for the host's video view core: the frame of the auxiliary (second) video.
package com.yy.mobile.ui.meidabasicvideoview;

public interface IMediaAuxiliaryVideoViewFrameCore {
    MediaVideoViewSite getAuxiliaryVideoViewFrame();
}
