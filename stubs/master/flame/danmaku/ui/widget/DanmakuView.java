// Stand-in for DanmakuFlameMaster's danmaku view (the library is not served): a view that plays
// added items right to left over their duration on a clock of its own, draws each through the
// context's painter on the lines the context allows, drops an item when its time is up (telling
// the callback when none is left) and hands a tap on an item to the click listener.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Danmakus danmakus = new Danmakus();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startedAt;
    private long pausedAt;
    private boolean showFps;
    private boolean drawingCache;

    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            removeExpired();
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        danmakus.clear();
        if (parser != null) {
            for (BaseDanmaku item : ((Danmakus) parser.getDanmakus()).items()) {
                danmakus.addItem(item);
            }
        }
        // Here the view counts as prepared at once and the prepared callback follows on the next
        // message loop, while the library parses on its own handler thread and reports prepared
        // only when that work is done.
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void showFPS(boolean show) {
        // Only stored and never read here, while the library draws a frame-rate counter on the
        // view when it is turned on.
        showFps = show;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Only stored and never read here, while the library reads this flag when it draws.
        drawingCache = enable;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        scheduleExpiry();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
            removeCallbacks(expire);
        }
    }

    @Override
    public void resume() {
        if (paused) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            scheduleExpiry();
        }
    }

    @Override
    public void release() {
        removeCallbacks(expire);
        danmakus.clear();
        prepared = false;
        started = false;
        paused = false;
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    @Override
    public DanmakuContext getConfig() {
        if (config == null) {
            config = DanmakuContext.create();
        }
        return config;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (config != null && config.cacheStuffer != null) {
            config.cacheStuffer.measure(item, paint, false);
        }
        danmakus.addItem(item);
        if (callback != null) {
            // Shown is reported here as soon as the item is added, even when its time has not yet
            // come; the library reports it when the item is first drawn.
            callback.danmakuShown(item);
        }
        scheduleExpiry();
        invalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        // The flag is ignored here and every item goes at once; in the library, false keeps the
        // items already on screen.
        danmakus.clear();
        removeCallbacks(expire);
        invalidate();
    }

    /** The items on screen now. */
    public List<BaseDanmaku> getShownDanmakus() {
        List<BaseDanmaku> shown = new ArrayList<>();
        long now = getCurrentTime();
        for (BaseDanmaku item : danmakus.items()) {
            if (item.isShown(now)) {
                shown.add(item);
            }
        }
        return shown;
    }

    private void scheduleExpiry() {
        removeCallbacks(expire);
        if (!started || paused || danmakus.isEmpty()) {
            return;
        }
        long now = getCurrentTime();
        long next = Long.MAX_VALUE;
        for (BaseDanmaku item : danmakus.items()) {
            next = Math.min(next, item.getTime() + item.duration);
        }
        postDelayed(expire, Math.max(0, next - now));
    }

    private void removeExpired() {
        long now = getCurrentTime();
        List<BaseDanmaku> done = new ArrayList<>();
        for (BaseDanmaku item : danmakus.items()) {
            if (item.getTime() + item.duration <= now) {
                done.add(item);
            }
        }
        for (BaseDanmaku item : done) {
            danmakus.removeItem(item);
            if (config != null && config.cacheStufferProxy != null) {
                config.cacheStufferProxy.releaseResource(item);
            }
        }
        invalidate();
        if (danmakus.isEmpty()) {
            if (callback != null) {
                callback.drawingFinished();
            }
        } else {
            scheduleExpiry();
        }
    }

    private int lineOf(BaseDanmaku item, int index) {
        Integer lines = config == null ? null : config.maximumLines.get(item.type);
        return lines == null || lines <= 0 ? index : index % lines;
    }

    private float leftOf(BaseDanmaku item, long now) {
        float speed = config == null ? 1f : config.scrollSpeedFactor;
        float progress = Math.min(1f, (now - item.getTime()) * speed / (float) item.duration);
        return getWidth() - progress * (getWidth() + item.paintWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || config.cacheStuffer == null) {
            return;
        }
        long now = getCurrentTime();
        List<BaseDanmaku> shown = getShownDanmakus();
        for (int i = 0; i < shown.size(); i++) {
            BaseDanmaku item = shown.get(i);
            config.cacheStuffer.drawDanmaku(item, canvas, leftOf(item, now), lineOf(item, i) * item.paintHeight, false);
        }
        if (!shown.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            return clickListener != null || super.onTouchEvent(event);
        }
        long now = getCurrentTime();
        Danmakus hit = new Danmakus();
        List<BaseDanmaku> shown = getShownDanmakus();
        for (int i = 0; i < shown.size(); i++) {
            BaseDanmaku item = shown.get(i);
            float left = leftOf(item, now);
            float top = lineOf(item, i) * item.paintHeight;
            if (event.getX() >= left && event.getX() <= left + item.paintWidth
                    && event.getY() >= top && event.getY() <= top + item.paintHeight) {
                hit.addItem(item);
            }
        }
        return hit.isEmpty() ? clickListener.onViewClick(this) : clickListener.onDanmakuClick(hit);
    }
}
