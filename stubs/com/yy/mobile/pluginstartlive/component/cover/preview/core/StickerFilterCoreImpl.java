// Stand-in for the host's camera effects (a media device, not rebuilt): the AR gift effects put on
// the anchor's stream are kept in order; each is reported playing at once.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerFilterCoreImpl implements IStickerFilterCore {
    public final List<String> effects = new CopyOnWriteArrayList<>();

    @Override
    public void setAIGiftEffect(String effectPath, AIGiftStateListener listener) {
        effects.add(effectPath);
        if (listener != null) {
            listener.onAIGiftStateChange(effectPath, true);
        }
    }

    @Override
    public void cleanAll() {
        effects.clear();
    }

    /** The effect shown at each level. */
    public final java.util.Map<LevelOfEffect, String> levels = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void setEffectByLevel(String path, LevelOfEffect level) {
        levels.put(level, path);
    }

    @Override
    public void cleanEffect(LevelOfEffect level) {
        levels.remove(level);
    }
}
