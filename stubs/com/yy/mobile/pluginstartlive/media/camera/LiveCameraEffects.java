// Stand-in for the media device of going live (camera preview and stream encoder): the stickers
// drawn over the stream, keyed by id, with their position (fractions of the frame).
package com.yy.mobile.pluginstartlive.media.camera;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveCameraEffects {
    private static final Map<String, float[]> STICKERS = new LinkedHashMap<>();

    private LiveCameraEffects() {
    }

    public static synchronized void drawSticker(String id, float x, float y) {
        STICKERS.put(id, new float[]{x, y});
    }

    public static synchronized void clearSticker(String id) {
        STICKERS.remove(id);
    }

    public static synchronized Map<String, float[]> stickersOnStream() {
        return new LinkedHashMap<>(STICKERS);
    }
}
