// Stand-in for the host's media core: the video streams of the current channel.
package com.yymobile.core.media;

public interface IMediaCore {
    int getStreamListSize();

    long getVideoStreamSecUid();
}
