// Stand-in for the media device's audience video view: it decodes and draws nothing; it keeps the
// video it was asked to play, whether video is on, its scale mode and whether it was released.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.view.SurfaceView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;

public class AudienceVideoView extends SurfaceView {
    private MicNoVideoId playing;
    private boolean videoEnable;
    private VideoScaleMode scaleMode;

    public AudienceVideoView(Context context) {
        super(context);
    }

    public void start(MicNoVideoId videoId) {
        playing = videoId;
    }

    public void release() {
        playing = null;
    }

    public MicNoVideoId getPlaying() {
        return playing;
    }

    public void setVideoEnable(boolean enable) {
        videoEnable = enable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setScaleMode(VideoScaleMode mode) {
        scaleMode = mode;
    }

    public VideoScaleMode getScaleMode() {
        return scaleMode;
    }
}
