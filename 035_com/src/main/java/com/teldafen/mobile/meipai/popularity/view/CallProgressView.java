/*
 * Draws a ring whose sweep follows a progress value clamped to 0..120. The stroke is 3 dp wide in
 * a fixed pink.
 */
package com.teldafen.mobile.meipai.popularity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人气礼物图标外圈的2分钟进度环
 */
public class CallProgressView extends View {
    private static final int MAX_PROGRESS = 120;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FF4081"));
    }

    public void setProgress(int progress) {
        // A value of 150 is stored as 120, and -5 as 0.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole ring inside the view bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90, the top, and runs clockwise; a progress of 30 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX_PROGRESS, false, mPaint);
    }
}
