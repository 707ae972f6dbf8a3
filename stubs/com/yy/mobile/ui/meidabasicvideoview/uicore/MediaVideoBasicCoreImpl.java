// Stand-in for the host's video views core: keeps where the anchor's video is on screen.
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public class MediaVideoBasicCoreImpl implements IMediaVideoBasicCore {
    private volatile MediaVideoViewSite first;

    @Override
    public void setFirstVideoViewFrame(MediaVideoViewSite site) {
        first = site;
    }

    @Override
    public MediaVideoViewSite getFirstVideoViewFrame() {
        return first;
    }
}
