// Stand-in for the host's video views: the bus event that the anchor's video moved.
package com.yy.mobile.event.video;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public class MediaVideoViewSiteChangeEvent {
    private MediaVideoViewSite firstMicVideoViewSite;

    public MediaVideoViewSite getFirstMicVideoViewSite() {
        return firstMicVideoViewSite;
    }

    public void setFirstMicVideoViewSite(MediaVideoViewSite site) {
        firstMicVideoViewSite = site;
    }
}
