// Stand-in for the host's media core: in a channel the top mic's stream plays (one stream); a
// second stream is there while a second anchor is linked (setSecondStreamUid).
package com.yymobile.core.media;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

public class MediaCoreImpl implements IMediaCore {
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
}
