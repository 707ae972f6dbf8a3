/*
 * Plays one gift animation phase on a BasicTransformations target. A NaN field means its property
 * is not animated. Scale runs if either end is set, with a missing end taken as 1. Alpha, rotation
 * and Y translation need both ends. start builds a fresh 0-to-1 ValueAnimator, using PathEvaluator
 * when a path is set. On each frame it interpolates every set property by the animated fraction
 * and, with a path, places the target at the evaluated point. At most one animator is held, and
 * starting again cancels the previous one.
 */
package com.teldafen.mobile.meipai.gift.animation;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.teldafen.mobile.meipai.gift.animation.model.GiftAnimationParams;

/**
 * 一段礼物动画：在 duration 内把缩放、透明度、旋转、Y 位移从 from 变到 to，有路径时沿路径(可带控制点的贝塞尔)移动；
 * 由 ValueAnimator 驱动，有路径时更新值为 float[]{x, y}，否则为进度
 */
public class GiftAnimation {
    /**
     * NaN marks an unset value. It is tested with Float.isNaN because NaN never equals itself.
     */
    private static final float UNSET = Float.NaN;

    private long mDuration = 300;
    private long mDelay;
    private float mScaleFrom = UNSET;
    private float mScaleTo = UNSET;
    private float mAlphaFrom = UNSET;
    private float mAlphaTo = UNSET;
    private float mRotationFrom = UNSET;
    private float mRotationTo = UNSET;
    private float mTransFromY = UNSET;
    private float mTransToY = UNSET;
    private PointF[] mPath;
    private PointF[] mControl;
    /**
     * When false, frames reach only mUpdateListener, and apply never touches the target.
     */
    private boolean mAutoUpdate = true;
    private boolean mEnableInitScale = true;
    private ValueAnimator mAnimator;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;

    public GiftAnimation() {
    }

    /**
     * Copies timing, scale, alpha and rotation from the params. Y translation and path keep their
     * unset defaults.
     */
    public GiftAnimation(GiftAnimationParams params) {
        mDuration = params.duration;
        mDelay = params.delay;
        mScaleFrom = params.scale_from;
        mScaleTo = params.scale_to;
        mAlphaFrom = params.alpha_from;
        mAlphaTo = params.alpha_to;
        mRotationFrom = params.rotation_from;
        mRotationTo = params.rotation_to;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public float getScaleFrom() {
        return Float.isNaN(mScaleFrom) ? 1f : mScaleFrom;
    }

    public float getScaleTo() {
        return Float.isNaN(mScaleTo) ? 1f : mScaleTo;
    }

    public void setScaleFrom(float scaleFrom) {
        mScaleFrom = scaleFrom;
    }

    public void setScaleTo(float scaleTo) {
        mScaleTo = scaleTo;
    }

    public void setTransFromY(float y) {
        mTransFromY = y;
    }

    public void setTransToY(float y) {
        mTransToY = y;
    }

    /** 为 false 时不在开始时把目标设为起始缩放 */
    public void setEnableInitScale(boolean enable) {
        mEnableInitScale = enable;
    }

    /** 为 false 时只在 requestUpdate 时刷新(由绘制驱动) */
    public void setAutoUpdate(boolean autoUpdate) {
        mAutoUpdate = autoUpdate;
    }

    public void setAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        mUpdateListener = listener;
    }

    public boolean hasPath() {
        return mPath != null && mPath.length > 0;
    }

    public void initPath(PointF[] path, PointF[] control) {
        mPath = path;
        mControl = control;
    }

    public void offsetPath(float x, float y) {
        // Moves path and control points in place. Since initPath stores the arrays as given, the
        // caller's PointF objects move too.
        for (PointF[] points : new PointF[][]{mPath, mControl}) {
            if (points != null) {
                for (PointF p : points) {
                    p.offset(x, y);
                }
            }
        }
    }

    public void start(BasicTransformations target) {
        start(target, null);
    }

    public void start(final BasicTransformations target, Animator.AnimatorListener listener) {
        // The previous animator is cancelled first, so it stops writing to the target even when
        // the new target is null and nothing starts.
        cancel();
        if (target == null) {
            return;
        }
        if (hasPath()) {
            // The evaluator ignores the 0f and 1f start and end values and reads mPath, so the
            // animated value is a float[] point.
            mAnimator = ValueAnimator.ofObject(new PathEvaluator(), 0f, 1f);
        } else {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
        }
        mAnimator.setDuration(mDuration);
        mAnimator.setStartDelay(mDelay);
        // The target shows the start scale from the moment start is called, including during any
        // start delay.
        if (mEnableInitScale && !Float.isNaN(mScaleFrom)) {
            target.setScaleX(mScaleFrom);
            target.setScaleY(mScaleFrom);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAutoUpdate) {
                    apply(target, animation);
                }
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationUpdate(animation);
                }
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    /** 由绘制驱动时刷新到当前进度 */
    public void requestUpdate() {
    }

    public void cancel() {
        if (mAnimator != null) {
            // The field is cleared before cancel, so a listener that reacts to the cancellation by
            // calling start or cancel again does not see this animator.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    private void apply(BasicTransformations target, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (!Float.isNaN(mScaleFrom) || !Float.isNaN(mScaleTo)) {
            float scale = lerp(getScaleFrom(), getScaleTo(), fraction);
            target.setScaleX(scale);
            target.setScaleY(scale);
        }
        if (!Float.isNaN(mAlphaFrom) && !Float.isNaN(mAlphaTo)) {
            target.setAlpha(lerp(mAlphaFrom, mAlphaTo, fraction));
        }
        if (!Float.isNaN(mRotationFrom) && !Float.isNaN(mRotationTo)) {
            target.setRotation(lerp(mRotationFrom, mRotationTo, fraction));
        }
        if (!Float.isNaN(mTransFromY) && !Float.isNaN(mTransToY)) {
            target.setTranslationY(lerp(mTransFromY, mTransToY, fraction));
        }
        // Only the path animator yields float[]. With a path, its y replaces the Y translation set
        // just above.
        Object value = animation.getAnimatedValue();
        if (value instanceof float[]) {
            target.setTranslationX(((float[]) value)[0]);
            target.setTranslationY(((float[]) value)[1]);
        }
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    /** 沿路径各段移动；段 i 有控制点 i 时为二次贝塞尔 */
    private class PathEvaluator implements TypeEvaluator<Object> {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            if (mPath.length == 1) {
                return new float[]{mPath[0].x, mPath[0].y};
            }
            // Example: 3 points make 2 segments. Fraction 0.75 gives position 1.5, so i = 1 and t
            // = 0.5, halfway along the second segment. Fraction 1 gives position 2; i is clamped
            // to 1 and t = 1, which lands on the last point.
            int segments = mPath.length - 1;
            float position = Math.min(fraction, 1f) * segments;
            int i = Math.min((int) position, segments - 1);
            float t = position - i;
            PointF from = mPath[i];
            PointF to = mPath[i + 1];
            // Control point i bends segment i into a quadratic Bezier. At t = 0.5 the point is a
            // quarter of from, half of the control point and a quarter of to. Segments without a
            // control point are straight lines.
            if (mControl != null && i < mControl.length) {
                PointF c = mControl[i];
                float u = 1 - t;
                return new float[]{u * u * from.x + 2 * u * t * c.x + t * t * to.x,
                        u * u * from.y + 2 * u * t * c.y + t * t * to.y};
            }
            return new float[]{lerp(from.x, to.x, t), lerp(from.y, to.y, t)};
        }
    }
}
