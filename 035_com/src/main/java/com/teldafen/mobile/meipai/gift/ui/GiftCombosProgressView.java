/*
 * Draws a countdown ring that shrinks after start is called. getPercent works out the elapsed
 * percentage from the uptime clock on each call, and onDraw turns the remaining share into the
 * arc.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 连击倒计时圆环：start 之后按流逝时间画出进度，getPercent 给出 0~100
 */
public class GiftCombosProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mStartTime;
    private long mDuration;

    public GiftCombosProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFF4A8C);
    }

    /** @param duration 倒计时毫秒数 */
    public void start(long duration) {
        mStartTime = SystemClock.uptimeMillis();
        mDuration = duration;
        invalidate();
    }

    public float getPercent() {
        if (mDuration <= 0) {
            // A zero or negative duration counts as already finished.
            return 100;
        }
        return Math.min(100f, (SystemClock.uptimeMillis() - mStartTime) * 100f / mDuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 16f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Sweeps clockwise from 12 o'clock over the remaining share: 750 ms into a 3000 ms
        // countdown gives 25 percent, so 270 degrees are drawn.
        canvas.drawArc(mOval, -90, 360 * (100 - getPercent()) / 100f, false, mPaint);
    }
}
