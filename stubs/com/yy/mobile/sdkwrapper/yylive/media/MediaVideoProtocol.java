// Stand-in for the host's media video protocol: mutes the live stream's audio (no audio device here).
package com.yy.mobile.sdkwrapper.yylive.media;

public class MediaVideoProtocol {
    private boolean liveAudioMuted;

    public void vodMuteLiveAudio(boolean mute) {
        liveAudioMuted = mute;
    }

    public boolean isLiveAudioMuted() {
        return liveAudioMuted;
    }

    public static final class Factory {
        private static final MediaVideoProtocol INSTANCE = new MediaVideoProtocol();

        public static MediaVideoProtocol get() {
            return INSTANCE;
        }
    }
}
