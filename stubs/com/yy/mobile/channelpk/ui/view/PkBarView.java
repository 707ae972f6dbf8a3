// Stand-in for the host's channel PK plugin: the PK score bar. A subclass inflates its look in
// initialize; setScore shows both scores and animates the left bar to its share of the width.
package com.yy.mobile.channelpk.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

public class PkBarView extends RelativeLayout {
    protected RelativeLayout mRootView;
    protected CropImageView mImgLeft;
    protected CropImageView mImgRight;
    protected ImageView mPkProgressImg;
    protected Space mSpaceReady;
    protected TextView mTvLeftScore;
    protected TextView mTvRightScore;
    private float leftShare = 0.5f;

    public PkBarView(Context context) {
        super(context);
        initialize(context);
        initPosition();
    }

    public PkBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        initPosition();
    }

    public PkBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
        initPosition();
    }

    protected void initialize(Context context) {
    }

    protected void initPosition() {
        leftShare = 0.5f;
    }

    public void setScore(long left, long right) {
        mTvLeftScore.setText(String.valueOf(left));
        mTvRightScore.setText(String.valueOf(right));
        float share = left + right == 0 ? 0.5f : (float) left / (left + right);
        ValueAnimator animator = ValueAnimator.ofFloat(leftShare, share);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onValueAnimationUpdate(animation);
            }
        });
        leftShare = share;
        animator.start();
    }

    protected void onValueAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = mImgLeft.getLayoutParams();
        lp.width = (int) (getWidth() * (Float) animation.getAnimatedValue());
        mImgLeft.setLayoutParams(lp);
    }
}
