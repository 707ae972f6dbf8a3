// Stand-in for the host's media SDK wrapper: told when the stream's video sizes change.
package com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

public interface VideoSizeChangeListener {
    void onVideoSizeChanged(VideoSizeInfo videoSizeInfo);
}
