// Stand-in for the host's camera effects (a media device, not rebuilt): the AR gift effects put on
// the anchor's stream are kept in order; each is reported playing at once.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public interface IStickerFilterCore {
    void setAIGiftEffect(String effectPath, AIGiftStateListener listener);

    void cleanAll();
    /** Puts the effect in the file at path on the stream, at a level (one effect per level). */
    void setEffectByLevel(String path, LevelOfEffect level);

    void cleanEffect(LevelOfEffect level);
}
