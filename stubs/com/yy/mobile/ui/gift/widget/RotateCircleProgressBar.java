// Stand-in for the host's gift widgets: a ring in the background colour with an arc of the progress
// (percent) in the progress colour, turning while started.
package com.yy.mobile.ui.gift.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RotateCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleWidth;
    private int bgColor;
    private int progressColor;
    private int progress;
    private ObjectAnimator rotation;

    public RotateCircleProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleWidth(int width) {
        circleWidth = width;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void startRotate() {
        rotation = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    public void stopRotate() {
        if (rotation != null) {
            rotation.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = circleWidth / 2f;
        paint.setStrokeWidth(circleWidth);
        paint.setColor(bgColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - inset, paint);
        paint.setColor(progressColor);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, progress * 3.6f, false, paint);
    }
}
