// Stand-in for the host's media core: keeps the sound switch (no audio device here).
package com.yymobile.core.media;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

public class MediaCoreImpl implements IMediaCore {
    private boolean voiceOn = true;

    @Override
    public void switchVoice(boolean on) {
        voiceOn = on;
    }

    @Override
    public boolean isVoiceOn() {
        return voiceOn;
    }

    private volatile long secondStreamUid;

    public void setSecondStreamUid(long uid) {
        secondStreamUid = uid;
    }

    @Override
    public int getStreamListSize() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (info == null || info.topMicUid == 0) {
            return 0;
        }
        return secondStreamUid != 0 ? 2 : 1;
    }

    @Override
    public long getVideoStreamSecUid() {
        return getStreamListSize() == 2 ? secondStreamUid : 0;
    }

    /** No video device here: there is never a frame. */
    @Override
    public android.graphics.Bitmap getVideoScreenshot(int index) {
        return null;
    }
}
