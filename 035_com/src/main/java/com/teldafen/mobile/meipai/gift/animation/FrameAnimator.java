/*
 * Adds to ValueAnimator a flag that start sets, so a finished animator can be told apart from one
 * that never started.
 */
package com.teldafen.mobile.meipai.gift.animation;

import android.animation.ValueAnimator;

/**
 * 帧动画器：由系统动画时钟驱动的 ValueAnimator，可查询是否已播完
 */
public class FrameAnimator extends ValueAnimator {
    private boolean mStarted;

    public static FrameAnimator ofFloat(float... values) {
        FrameAnimator animator = new FrameAnimator();
        animator.setFloatValues(values);
        return animator;
    }

    @Override
    public void start() {
        mStarted = true;
        super.start();
    }

    /** 已开始且已停止 */
    public boolean isAnimatorEnd() {
        // False before start and while running, including during a start delay. True after the
        // animator ends or is cancelled.
        return mStarted && !isRunning() && !isStarted();
    }

    /** 由绘制驱动时请求一帧；系统时钟驱动下每帧已自动更新 */
    public void requestUpdate() {
    }
}
