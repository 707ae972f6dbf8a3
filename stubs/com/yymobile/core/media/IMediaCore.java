// Stand-in for the host's media core: the room's sound on or off.
package com.yymobile.core.media;

public interface IMediaCore {
    void switchVoice(boolean on);

    boolean isVoiceOn();

    int getStreamListSize();

    long getVideoStreamSecUid();
}
