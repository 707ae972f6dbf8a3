// Stand-in for the host's video view core: the auxiliary video frame the video layout last set
// (none, all zero, until a second video is laid out).
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaAuxiliaryVideoViewFrameCoreImpl implements IMediaAuxiliaryVideoViewFrameCore {
    private volatile MediaVideoViewSite site = new MediaVideoViewSite(0, 0, 0, 0, 0);

    public void setAuxiliaryVideoViewFrame(MediaVideoViewSite site) {
        this.site = site;
    }

    @Override
    public MediaVideoViewSite getAuxiliaryVideoViewFrame() {
        return site;
    }
}
