// Stand-in for the host's media core: the room's sound on or off.
package com.yymobile.core.media;

public interface IMediaCore {
    void switchVoice(boolean on);

    boolean isVoiceOn();

    int getStreamListSize();

    long getVideoStreamSecUid();

    /** The last frame of the video stream at the index, or null when no frame is there. */
    android.graphics.Bitmap getVideoScreenshot(int index);
}
