// Stand-in for the SVGA player library: the view that plays an animation. It renders no frames:
// a started animation plays its loops at once on the main thread and reports them to the callback;
// with clearsAfterStop the drawable is cleared when it finishes.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward }

    private int loops;
    private FillMode fillMode = FillMode.Forward;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() { return loops; }

    public void setLoops(int loops) { this.loops = loops; }

    public FillMode getFillMode() { return fillMode; }

    public void setFillMode(FillMode fillMode) { this.fillMode = fillMode; }

    public boolean getClearsAfterStop() { return clearsAfterStop; }

    public void setClearsAfterStop(boolean clearsAfterStop) { this.clearsAfterStop = clearsAfterStop; }

    public SVGACallback getCallback() { return callback; }

    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public boolean isAnimating() { return animating; }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i < Math.max(loops, 1); i++) {
                    if (callback != null) callback.onRepeat();
                }
                animating = false;
                if (clearsAfterStop) {
                    setImageDrawable(null);
                }
                if (callback != null) callback.onFinished();
            }
        });
    }

    public void stopAnimation() {
        animating = false;
        if (clearsAfterStop && getDrawable() instanceof SVGADrawable) {
            setImageDrawable(null);
        }
    }
}
