/*
 * Plays a sprite-sheet animation: it cuts one bitmap into a grid of equal frames and draws one
 * frame at a time. setImageBitmap must come before setGifParams. setGifParams reads the grid and
 * timing from a GiftRule, derives the frame size and the destination rectangle, and resets
 * playback to frame 1. startGifAnimation then starts a background Timer whose task moves the
 * source rectangle to the next frame, applies the loop rules and asks for a redraw, while onDraw
 * on the UI thread copies that rectangle into the destination. Both threads share mSrc and lock on
 * it, and stopGifTimer or release ends playback.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldafen.mobile.meipai.gift.animation.BasicTransformations;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.yy.mobile.util.log.MLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gift the image view
 *
 */
public class GiftImageView extends AppCompatImageView implements BasicTransformations {
    // 帧总数
    private int mFrameNumber;
    // 横轴的分割数
    private int mWidthFrames;
    // 纵轴的分割数
    private int mHeightFrames;
    // 每帧的宽
    private int mPerFrameWidth;
    // 每帧的高
    private int mPerFrameHeight;
    // 播放频率
    private int mFrameRate;
    // 当前播放的帧数
    private int mCurrentFrame;
    /**
     * First and last frame of the repeating range, 1-based and inclusive; a loop start of zero or
     * less turns looping off, so playback holds on the final frame.
     */
    private int mLoopFrom;
    private int mLoopTo;
    // 播放模式，1为正反播放，0为单向播放
    private int mLoopMode;
    // 存放当前图像
    private Bitmap mBitmap;
    // 是否开始循环播放
    private boolean isStartLoop;
    // 是否为倒序播放
    private boolean isPlayingBackWards;
    // 可视化比例
    private float mScale;
    // 图像旋转角度
    private float mRotaion;

    /**
     * Size passed to setGifParams; both stay zero when only a scale is given, which lets onMeasure
     * size the view from the frame instead.
     */
    private int mTargetMeasureWidth;
    private int mTargetMeasureHeight;
    /**
     * 分割后每一帧的矩形大小
     */
    private Rect mSrc = new Rect();
    /**
     * Destination of the frame on the canvas; right and bottom are the left and top offsets plus
     * the drawn frame size.
     */
    private Rect mDst = new Rect();

    private Timer mGifTimer;
    private TimerTask mGifTimerTask;
    /**
     * Set when startGifTimer refuses a frame rate of zero or less; only the setter clears it
     * again.
     */
    private boolean isPlayErrorByFrameRate = false;    // 播放实现时，是否出现过错误

    public GiftImageView(Context context) {
        super(context);
        init();
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFrameNumber = 1;
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Override method,set the Gift bitmap
     *
     * @param bm
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(mBitmap);
    }

    /**
     * 开启gif动画
     */
    public void startGifAnimation() {
        startGifTimer();
    }

    public void setPlayErrorByFrameRate(boolean isPlayErrorByFrameRate) {
        this.isPlayErrorByFrameRate = isPlayErrorByFrameRate;
    }

    /**
     * 播放的帧发布是否出现问题，由于只有mFrameRate这一个问题会导致异常，所以这里只关注与这个有关系的
     *
     * @return boolean
     */
    public boolean isPlayErrorByFrameRate() {
        return isPlayErrorByFrameRate;
    }

    /**
     * Set the map and map data
     *
     * @param rule  GiftRule
     * @param scale float
     */
    public void setGifParams(GiftRule rule, int width, int height, float scale) {
        // The frame size comes from the bitmap, so a call made before setImageBitmap changes
        // nothing.
        if (null == mBitmap || null == rule) {
            return;
        }
        mFrameNumber = rule.frames_number;
        mFrameRate = rule.frame_rate;
        mLoopMode = rule.loop_mode;
        mLoopFrom = rule.loop_from;
        mLoopTo = rule.loop_to;
        // With a zero column or row count the previous frame size is kept, which avoids dividing
        // by zero.
        if (0 != rule.h_frames && 0 != rule.v_frames) {
            mPerFrameWidth = mBitmap.getWidth() / rule.h_frames;
            mPerFrameHeight = mBitmap.getHeight() / rule.v_frames;
        }
        mWidthFrames = rule.h_frames;
        mHeightFrames = rule.v_frames;
        mCurrentFrame = 1;
        isStartLoop = false;
        isPlayingBackWards = false;
        mScale = scale;
        boolean isSrcCanEqualsDst;
        int dstLeft = 0;
        int dstTop = 0;
        int dstWidth = 0;
        int dstHeight = 0;
        final int offset = 0;
        // Fits the frame inside the padded size and keeps its aspect ratio. For example, a 400x200
        // sheet with 4 columns and 2 rows gives 100x100 frames, and a 200x150 view then gives
        // scale min(2, 1.5) = 1.5, a 150x150 destination and offsets (200-150)>>1 = 25 and 0.
        if (width > 0 && height > 0) {
            mTargetMeasureWidth = width;
            mTargetMeasureHeight = height;
            int viewHeight = height - getPaddingTop() - getPaddingBottom();
            int viewWidth = width - getPaddingLeft() - getPaddingRight();

            // When the frame matches the padded size in both axes, or the frame size is unknown,
            // the frame is drawn 1:1 at the origin with no scaling.
            isSrcCanEqualsDst = (mPerFrameWidth <= 0 || viewWidth == mPerFrameWidth)
                    && (mPerFrameHeight <= 0 || viewHeight == mPerFrameHeight);

            if (isSrcCanEqualsDst) {
                dstWidth = mPerFrameWidth;
                dstHeight = mPerFrameHeight;
            } else {
                scale = Math.min(viewWidth / (float) mPerFrameWidth, viewHeight / (float) mPerFrameHeight);
                dstWidth = (int) (mPerFrameWidth * scale);
                dstHeight = (int) (mPerFrameHeight * scale);
                // Subtraction binds tighter than the shift, so this is half the leftover space.
                dstLeft = viewWidth - dstWidth >> 1;
                dstTop = viewHeight - dstHeight >> 1;
            }

            mDst.set(dstLeft,
                    dstTop,
                    dstLeft + dstWidth - offset,
                    dstTop + dstHeight);
        } else {
            // Without a target size the frame is drawn from the origin at mScale times its size,
            // which matches what onMeasure reports.
            mDst.set(0,
                    0,
                    (int) (mPerFrameWidth * mScale - offset),
                    (int) (mPerFrameHeight * mScale));
        }

        // Playback starts on the top-left cell, which is frame 1.
        mSrc.set(0,
                0,
                mPerFrameWidth,
                mPerFrameHeight);
    }

    /**
     * * Set the map and map data
     *
     * @param rule GiftRule
     */
    public void setGifParams(GiftRule rule, int viewWidth, int viewHeight) {
        setGifParams(rule, viewWidth, viewHeight, 1);
    }

    public void setGifParams(GiftRule rule, float scale) {
        setGifParams(rule, 0, 0, scale);
    }

    /**
     * Works even when nothing is running; nulling both fields lets startGifTimer create a fresh
     * timer and task.
     */
    public void stopGifTimer() {
        if (null != mGifTimerTask) {
            mGifTimerTask.cancel();
        }
        if (null != mGifTimer) {
            mGifTimer.cancel();
            mGifTimer.purge();
        }
        mGifTimerTask = null;
        mGifTimer = null;
    }

    /**
     * Start the Gift Timer,when image loading complete
     */
    private void startGifTimer() {
        // A rate of zero or less would divide by zero in the period below, so the flag is set and
        // no timer starts.
        if (mFrameRate <= 0) {
            isPlayErrorByFrameRate = true;
            return;
        }
        stopGifTimer();
        mGifTimer = new Timer("gifTimer");
        // The period is 1000 / mFrameRate milliseconds in integer division, so 25 frames per
        // second gives 40 ms; the first tick runs at once.
        mGifTimer.schedule(mGifTimerTask = new TimerTask() {
            @Override
            public void run() {
                MLog.info("GiftImageView", "mGifTimer.run");
                // Guards the modulo and division below against a zero column count.
                if (mWidthFrames <= 0) {
                    return;
                }
                // Frames are numbered from 1 in row-major order; with 4 columns, frame 6 gives
                // column 5 % 4 = 1 and row 5 / 4 = 1.
                int left = (mCurrentFrame - 1) % mWidthFrames * mPerFrameWidth;
                int top = (mCurrentFrame - 1) / mWidthFrames * mPerFrameHeight;
                synchronized (mSrc) {
                    mSrc.set(left, top, left + mPerFrameWidth, top + mPerFrameHeight);
                }
                // postInvalidate is needed because this code runs on the Timer thread, not the UI
                // thread.
                postInvalidate();
                mCurrentFrame += isPlayingBackWards ? -1 : 1;
                // Before the loop has started, only running past the last frame ends a pass; once
                // looping, the range bound in the current direction applies.
                if ((isStartLoop && (
                        (!isPlayingBackWards && mCurrentFrame > mLoopTo) ||
                                (isPlayingBackWards && mCurrentFrame < mLoopFrom)))
                        || mCurrentFrame > mFrameNumber) {
                    // With a positive loop start the animation repeats. A loop mode above zero
                    // reverses direction at each end, and any other mode restarts each pass at the
                    // loop start.
                    if (mLoopFrom > 0) {
                        //loop
                        if (mLoopMode > 0) {
                            // Ping-pong trace with 10 frames and a loop of 3 to 6: the first pass
                            // plays 1 to 10, then jumps to 6 and plays backwards. Reaching 2 turns
                            // at 4 going forward, and reaching 7 turns at 5 going backward, so no
                            // edge frame is shown twice.
                            if (!isStartLoop && mLoopTo != mFrameNumber) {
                                mCurrentFrame = mLoopTo;
                            } else {
                                mCurrentFrame = isPlayingBackWards ? mLoopFrom + 1 : mLoopTo - 1;
                            }
                            isPlayingBackWards = !isPlayingBackWards;
                        } else
                            //go(单线)
                            mCurrentFrame = mLoopFrom;
                        isStartLoop = true;
                    } else {
                        // Without a loop the last frame is redrawn on every tick until the timer
                        // is stopped.
                        mCurrentFrame = mFrameNumber;
                    }
                }
            }
        }, 0, 1000 / mFrameRate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the scale-only setup leaves the target size at zero; in that case the view measures
        // as the frame size times mScale and ignores the parent's specs.
        if (mTargetMeasureWidth == 0
                && mTargetMeasureHeight == 0
                && mPerFrameWidth > 0 && mPerFrameHeight > 0) {
            setMeasuredDimension((int) (mPerFrameWidth * mScale), (int) (mPerFrameHeight * mScale));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setRotation(float rotation) {
        // The angle is kept here and applied in onDraw by rotating the canvas about the view
        // centre, instead of using the framework's view rotation.
        mRotaion = rotation;
        invalidate();
    }

    @Override
    public float getRotation() {
        return mRotaion;
    }

    public void release() {
        stopGifTimer();
        // This also clears mBitmap, so onDraw falls back to the default ImageView drawing.
        setImageBitmap(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(mRotaion, getWidth() / 2, getHeight() / 2);
        // Single-frame images, or a missing bitmap, use the default FIT_XY drawing of the whole
        // bitmap; init starts mFrameNumber at 1.
        if (mFrameNumber > 1 && null != mBitmap) {
            synchronized (mSrc) {
                // The lock keeps the timer thread from moving mSrc in the middle of a draw.
                canvas.drawBitmap(mBitmap, mSrc, mDst, null);
            }
        } else {
            super.onDraw(canvas);
        }
    }

}
