/*
 * A composite view that inflates an icon layout holding a progress view, a number badge, a gift
 * icon and two wrapper areas. Callers drive it through setProgress, setNum, setIConUrl and
 * startAnimation, and can reach the wrappers through getters. startAnimation runs a pulse on the
 * progress view that scales it and fades it in and out, then restores full opacity.
 */
package com.teldafen.mobile.meipai.popularity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.teldafen.mobile.meipai.gift.animation.view.StrokeTextView;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.yy.mobile.util.log.MLog;

public class CallView extends FrameLayout {

    /**
     * setDuration on the AnimatorSet applies this to each child; with REPEAT_COUNT 2 every child
     * plays 3 times, about 4500 ms in all.
     */
    private static final long ANIMATION_DURATION_PERIOD = 1500;
    private static final int REPEAT_COUNT = 2;
    /**
     * Sentinel for no number: setNum hides the badge for any value at or below -1, while 0 is
     * still shown.
     */
    public static final int POPULARITY_NUM_INVALIDATE = -1;

    private CallProgressView mCallProgressView;
    private StrokeTextView mTvNum;
    private ImageView mIvIcon;
    private RelativeLayout mRlCombArea;
    private FrameLayout mRlProgressIconWrap;

    public CallView(Context context) {
        this(context, null);
    }

    public CallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.meipai_live_layout_popularity_gift_icon_view, this, true);
        mCallProgressView = (CallProgressView) findViewById(R.id.mpyy_view_popularity_progress);
        mTvNum = (StrokeTextView) findViewById(R.id.tv_num_tip);
        mIvIcon = (ImageView) findViewById(R.id.iv_popularity_icon);
        mRlCombArea = (RelativeLayout) findViewById(R.id.popularity_gift_selector_combos_are);
        mRlProgressIconWrap = (FrameLayout) findViewById(R.id.rl_progress);
    }

    public void setProgress(int progress) {
        mCallProgressView.setProgress(progress);
    }

    public int getMaxProgress() {
        return mCallProgressView.getMaxProgress();
    }

    public void setNum(int num) {
        if (num > POPULARITY_NUM_INVALIDATE) {
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText("" + num);
        } else {
            mTvNum.setVisibility(View.GONE);
        }
    }

    public boolean setIConUrl(int giftId) {
        // The gift id is stored in the manager before the lookup, so it is recorded even when no
        // URL is found.
        Middleware2MPGiftMgr.Companion.getInstances().setPopularityGiftId(giftId);
        String url = Middleware2MPGiftMgr.Companion.getInstances().findGiftThumbResUrlByType(giftId);
        MLog.debug("strong","setIConUrl " + url);
        // An empty URL returns false and leaves the current icon in place.
        if(url.isEmpty()){
            return false;
        }
        // The bundled drawable serves as both placeholder and error image, and disk caching is
        // disabled for this load.
        GlideUtil.loadImage(this, url, mIvIcon,
                RequestOptions.errorOf(R.drawable.live_ic_popularity_view_center_call).placeholder(R.drawable.live_ic_popularity_view_center_call).diskCacheStrategy(DiskCacheStrategy.NONE));
        return true;
    }

    public void startAnimation(final Animator.AnimatorListener animatorListener) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // The value is used as a frame count: at linear speed over 1500 ms, frames 0 to 15 (the
        // first 500 ms) fade alpha from 0 to 1 and frames 15 to 45 fade it back to 0; for example,
        // frame 30 gives 1 - 15/30 = 0.5.
        ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 45.0f);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFrame = (float) animation.getAnimatedValue(); //0~45
                if (currentFrame <= 15) {
                    mCallProgressView.setAlpha(currentFrame / 15 * 1.0f); //alpha 0~1
                } else {
                    float alpha = 1.0f - ((currentFrame - 15) / 30 * 1.0f);  //alpha 1~0
                    mCallProgressView.setAlpha(alpha); //alpha 1~0
                }
            }
        });
        alpha.setRepeatCount(REPEAT_COUNT);

        // Evenly spaced keyframes: the view grows from 0.34 to full size, dips to 0.85 and settles
        // at 1 in each cycle.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCallProgressView, "scaleX", 0.34f, 1f, 0.85f, 1f);
        scaleX.setRepeatCount(REPEAT_COUNT);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCallProgressView, "scaleY", 0.34f, 1f, 0.85f, 1f);
        scaleY.setRepeatCount(REPEAT_COUNT);

        scaleAnimatorSet.play(scaleX).with(scaleY).with(alpha);
        scaleAnimatorSet.setDuration(ANIMATION_DURATION_PERIOD);
        scaleAnimatorSet.start();
        scaleAnimatorSet.addListener(animatorListener);

        // The alpha animator ends at frame 45, which gives alpha 0, so alpha is reset to 1 to
        // leave the progress view visible.
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCallProgressView.setAlpha(1f);
            }
        });
    }

    public RelativeLayout getRlCombArea() {
        return mRlCombArea;
    }

    public FrameLayout getRlProgressIconWrap() {
        return mRlProgressIconWrap;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden wrapper also gives up its layout space.
     */
    public void setProgressVisibility(boolean visibility) {
        if (visibility) {
            mRlProgressIconWrap.setVisibility(View.VISIBLE);
        } else {
            mRlProgressIconWrap.setVisibility(View.GONE);
        }
    }
}
