/*
 * Wraps an inflated combo-button layout instead of being a View itself. The layout holds a
 * progress view, a finger image whose drawable must be an AnimationDrawable, and a name label.
 * setVisibility(true) starts the finger animation and runs the progress view for duration seconds.
 * A main-thread Handler then polls the progress view's percent every mSlice milliseconds until it
 * reaches 100, at which point the callback's OnCombosStop fires. Clicking while shown reports
 * OnCombosClick, and hiding stops the animation and drops every pending post.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.yy.mobile.config.BasicConfig;

public class GiftCombosView {
    public static final String TAG = GiftCombosView.class.getSimpleName();
    private View mView;
    private boolean mIsSmallStyle;
    private GiftCombosProgressView mGiftCombosProgressView;
    private TextView tvName;
    private ImageView imgFinger;
    /**
     * Bound to the main looper, so the polling runnable always runs on the UI thread and may
     * invalidate the progress view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public View getView() {
        return mView;
    }

    public GiftCombosView(Context context, boolean isSmall) {
        mIsSmallStyle = isSmall;
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.meipai_live_layout_gift_combos_live, null);
        mGiftCombosProgressView = (GiftCombosProgressView) mView.findViewById(R.id.gift_combos_progress);
        tvName = (TextView)mView.findViewById(R.id.gift_combos_tv);
        imgFinger = (ImageView)mView.findViewById(R.id.gift_combos_img);
        // The small style moves the finger image to the top centre and puts the name below it; for
        // these boolean rules, a subject of 0 clears the rule and a non-zero one sets it.
        if (isSmall) {
            RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.rl_finger_text_wrap);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            rlParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            tvName.setTextSize(10);

            Context commontContext = BasicConfig.getInstance().getAppContext();
            RelativeLayout.LayoutParams layoutParamsFinger = (RelativeLayout.LayoutParams) imgFinger.getLayoutParams();
            layoutParamsFinger.width = DeviceUtils.dip2px(commontContext, 17);
            layoutParamsFinger.height = DeviceUtils.dip2px(commontContext, 18);
            layoutParamsFinger.topMargin = DeviceUtils.dip2px(commontContext, 0);
            layoutParamsFinger.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParamsFinger.addRule(RelativeLayout.CENTER_HORIZONTAL , 1);
            layoutParamsFinger.addRule(RelativeLayout.ALIGN_PARENT_TOP , 0);

            RelativeLayout.LayoutParams layoutParamsTvName = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
            layoutParamsTvName.topMargin = DeviceUtils.dip2px(commontContext, 3);
            layoutParamsTvName.bottomMargin = DeviceUtils.dip2px(commontContext, 0);
            layoutParamsTvName.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParamsTvName.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParamsTvName.addRule(RelativeLayout.BELOW, R.id.gift_combos_img);
        }
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the view is hidden.
                if (isShow) {
                    progress = 0;
                    if (null != getCallback()) {
                        getCallback().OnCombosClick();
                    }
                }
            }
        });
    }
    /**
     * Combo window in seconds; startAnimation passes it to the progress view multiplied by 1000,
     * so 5 becomes 5000.
     */
    private long duration;
    public void setDuration(long duration) {
        this.duration = duration;
    }

    private boolean isShow;
    public void setVisibility(boolean isShow) {
        final int visible = isShow ? View.VISIBLE : View.GONE;
        this.isShow = isShow;
        mView.setVisibility(visible);
        if (isShow) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * Polling interval in milliseconds, shared by all instances.
     */
    private static int mSlice = 60;
    private float progress;
    private Runnable mCombosProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a callback no one can be told the window ended, so polling stops;
            // setCallback must therefore come before showing.
            if (null == getCallback()) {
                mHandler.removeCallbacks(this);
                return;
            }
            progress = mGiftCombosProgressView.getPercent();
            // Once hidden with progress under 100, nothing is posted again and polling ends.
            if (isShow && progress < 100) {
                mGiftCombosProgressView.invalidate();
                mHandler.postDelayed(this, mSlice);
            } else if (progress >= 100) {
                if (null != getCallback()) {
                    getCallback().OnCombosStop();
                    mHandler.removeCallbacks(this);
                }
            }
        }
    };

    public void startAnimation() {
        // Stopping first clears any earlier polling, so repeated starts never run two loops at
        // once.
        stopAnimation();
        ((AnimationDrawable)imgFinger.getDrawable()).start();
        mGiftCombosProgressView.start(duration * 1000);
        mHandler.post(mCombosProgressRunnable);
    }

    public void stopAnimation() {
        progress = 0;
        ((AnimationDrawable)imgFinger.getDrawable()).stop();
        // A null token removes every callback and message on this handler, the polling runnable
        // included.
        mHandler.removeCallbacksAndMessages(null);
    }

    private OnCombosCallback callback;
    public OnCombosCallback getCallback() {
        return callback;
    }

    public void setCallback(OnCombosCallback callback) {
        this.callback = callback;
    }

    /**
     * Both methods run on the main thread: OnCombosStop when progress reaches 100, and
     * OnCombosClick on a click while the view is shown.
     */
    public interface OnCombosCallback {
        void OnCombosStop();
        void OnCombosClick();
    }
}
