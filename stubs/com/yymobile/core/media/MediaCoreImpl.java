// Stand-in for the host's media core: keeps the sound switch (no audio device here).
package com.yymobile.core.media;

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
}
