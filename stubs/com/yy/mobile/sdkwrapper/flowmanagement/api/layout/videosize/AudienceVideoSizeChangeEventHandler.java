// Stand-in for the host's media SDK wrapper: hands the audience stream's video size changes (which
// the media device reports through onVideoSizeChanged) to its listeners.
package com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudienceVideoSizeChangeEventHandler {
    private static final AudienceVideoSizeChangeEventHandler INSTANCE = new AudienceVideoSizeChangeEventHandler();
    private final List<VideoSizeChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static AudienceVideoSizeChangeEventHandler getInstance() {
        return INSTANCE;
    }

    public void addListener(VideoSizeChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(VideoSizeChangeListener listener) {
        listeners.remove(listener);
    }

    public void onVideoSizeChanged(VideoSizeInfo info) {
        for (VideoSizeChangeListener listener : listeners) {
            listener.onVideoSizeChanged(info);
        }
    }
}
