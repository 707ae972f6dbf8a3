// Stand-in for the host's video views core: where the anchor's video is on screen.
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public interface IMediaVideoBasicCore {
    void setFirstVideoViewFrame(MediaVideoViewSite site);

    MediaVideoViewSite getFirstVideoViewFrame();
}
