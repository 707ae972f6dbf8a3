// Stand-in for the Glide WebP decoder's animated drawable (the decoder library is not served): a
// drawable that plays no frames; Glide has no decoder registered for it here, so loads fail.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.Animatable2Compat;

public class WebpDrawable extends Drawable implements Animatable2Compat {
    private int loopCount;

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void startFromFirstFrame() {
        start();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback callback) {
        return false;
    }

    @Override
    public void clearAnimationCallbacks() {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
