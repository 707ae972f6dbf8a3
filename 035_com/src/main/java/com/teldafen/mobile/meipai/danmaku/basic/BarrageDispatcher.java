/*
 * Process-wide singleton that queues barrages and feeds them one at a time to a BarrageView on the
 * main thread. addBarrage and startLoop call schedule, and each loop run dispatches the head of
 * the queue and schedules again. The queue and the looping and ticking flags are guarded by the
 * instance lock, so at most one loop post is pending at a time.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;

/**
 * 弹幕派发：弹幕按入队顺序排队，循环中每隔 {@link #INTERVAL} 毫秒把队首一条交给目标弹幕View，
 * 单行弹幕不会相互重叠
 */
public class BarrageDispatcher {
    private static final String TAG = "BarrageDispatcher";
    public static final long INTERVAL = 1500L;

    private static final BarrageDispatcher INSTANCE = new BarrageDispatcher();

    public static BarrageDispatcher getInstance() {
        return INSTANCE;
    }

    private final LinkedList<BaseBarrage> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BarrageView target;
    private boolean looping = false;
    private boolean ticking = false;
    /**
     * Starting at -INTERVAL makes the first delay -INTERVAL + INTERVAL - now, which is negative
     * and clamped to 0, so the first barrage goes out at once.
     */
    private long lastDispatchAt = -INTERVAL;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            synchronized (BarrageDispatcher.this) {
                // ticking is cleared before dispatching so the schedule call below is allowed to
                // post the next run.
                ticking = false;
                dispatchNext();
                schedule();
            }
        }
    };

    private BarrageDispatcher() {
    }

    public synchronized void setTarget(BarrageView view) {
        target = view;
    }

    public synchronized void addBarrage(BaseBarrage barrage) {
        queue.add(barrage);
        schedule();
    }

    public synchronized int getBarrageQueueSize() {
        return queue.size();
    }

    public synchronized void startLoop() {
        if (!looping) {
            looping = true;
            schedule();
        }
    }

    public synchronized void cancelAll() {
        // Clears pending barrages but leaves looping and any posted run untouched. That run then
        // finds an empty queue and does not repost.
        queue.clear();
    }

    public synchronized void quit() {
        looping = false;
        ticking = false;
        handler.removeCallbacks(loop);
        queue.clear();
    }

    /** 有待派发的弹幕时，距上一条满 INTERVAL 再派发下一条 */
    private void schedule() {
        // A loop is posted only when looping, no run is pending, the queue is non-empty and the
        // target is attached. Otherwise the next addBarrage or startLoop checks again.
        if (looping && !ticking && !queue.isEmpty() && target != null && target.isAttachedToWindow()) {
            ticking = true;
            // Example: if the last dispatch was at 10000 ms and now is 10400 ms, the delay is
            // 10000 + 1500 - 10400 = 1100 ms.
            handler.postDelayed(loop, Math.max(0, lastDispatchAt + INTERVAL - SystemClock.uptimeMillis()));
        }
    }

    private void dispatchNext() {
        if (target == null || queue.isEmpty()) {
            return;
        }
        BaseBarrage next = queue.poll();
        lastDispatchAt = SystemClock.uptimeMillis();
        // 出队时才上屏，时间取两者较晚的，避免弹幕从屏幕中间出现
        next.setTime(Math.max(next.getTime(), target.getCurrentTime()));
        BarrageLog.commonBarrageLog(TAG, "dispatch " + next);
        target.addDanmaku(next.getDanmaku());
    }
}
