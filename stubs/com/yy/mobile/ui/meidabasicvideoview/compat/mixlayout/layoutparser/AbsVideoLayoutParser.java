// Stand-in for the host's video layout: a rule that places a stream's video view and its video sites.
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

public abstract class AbsVideoLayoutParser {
    public abstract String getLogTag();

    public abstract boolean intercept(VideoSizeInfo videoSizeInfo);

    public abstract VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo);

    public abstract List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo);

    protected MediaVideoViewSite createMediaVideoViewSite(int x, int y, int width, int height, int micNo) {
        return new MediaVideoViewSite(0, x, y, width, height);
    }
}
