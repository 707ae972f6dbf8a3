/*
 * Builds a tip popup placed just above a CallView. The constructor inflates the content, styles it
 * by mIndex and measures it; pop() later computes a position from the anchor's window location and
 * shows it there. mIndex picks the mode: 0 shows a login button, 1 hides the button, 2 shows an
 * underlined never-show link beside widened text, 3 shows a confirm button. A button click acts by
 * mode and then dismisses.
 */
package com.teldafen.mobile.meipai.popularity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.pk.utils.ContextUtils;
import com.teldafen.mobile.meipai.popularity.control.CallTipsController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DensityUtil;

public class CallTipsPopWindow extends PopupWindow implements View.OnClickListener {

    private static final int PROJECTTION_WIDTH = 16;
    private static final int PROJECTTION_MARGIN_RIGHT = 16;

    /**
     * Width in dp given to the tips text in mode 2, converted to pixels when applied.
     */
    private static final int UN_LOG_TIPS_WIDTH = 199;
    private FragmentActivity mFragmentActivity;
    private CallView mCallView;
    private int mIndex;
    private String mTips;
    private View mContentView;
    private TextView mTvTips, mTvBtn;
    private int mShowY, mShowX, mWidth, mHeight;
    /**
     * Starts false and is set true only by the mode-3 button click; nothing in this class resets
     * it.
     */
    public boolean isUpTipsPopShowing = false;


    public CallTipsPopWindow(FragmentActivity activity, CallView callView, int index, String mTips) {
        super(activity);
        this.mFragmentActivity = activity;
        this.mIndex = index;
        this.mTips = mTips;
        this.mCallView = callView;
        initPopWindow();
    }

    private void initPopWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) mFragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = layoutInflater.inflate(R.layout.meipai_live_layout_popularity_gift_tips, null);
        mTvTips = (TextView) mContentView.findViewById(R.id.tv_tips);
        mTvTips.setText(mTips);
        mTvBtn = (TextView) mContentView.findViewById(R.id.tv_btn);
        mTvBtn.setOnClickListener(this);
        Resources resources = mFragmentActivity.getResources();
        // A null Resources returns before measuring and setContentView, so mWidth and mHeight stay
        // 0.
        if(resources == null){
            return;
        }
        switch (mIndex) {
            case 0:
                mTvBtn.setText(resources.getString(R.string.live_login_immediately));
                break;
            case 1:
                mTvBtn.setVisibility(View.GONE);
                break;
            case 2:
                // Mode 2 widens the text and strips the button's background and fixed height, so
                // the button reads as an underlined link.
                RelativeLayout.LayoutParams tvlayoutParams = (RelativeLayout.LayoutParams) mTvTips.getLayoutParams();
                tvlayoutParams.width = DeviceUtils.dip2px(BasicConfig.getInstance().getAppContext(), UN_LOG_TIPS_WIDTH);
                mTvBtn.setText(resources.getString(R.string.live_popularity_gift_tips_never_show));
                mTvBtn.setBackgroundDrawable(null);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvBtn.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvBtn.getPaint().setFlags(mTvBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//设置下划线
                break;
            case 3:
                mTvBtn.setText(resources.getString(R.string.live_confirm));
                break;
        }

        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED specs give the content's natural size; pop() and update() rely on these
        // measured values, since the popup is not yet shown.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWidth = mContentView.getMeasuredWidth();
        mHeight = mContentView.getMeasuredHeight();
        setContentView(mContentView);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void pop() {
        if(mCallView != null){
            // Positioning is deferred to a later pass of the anchor's UI queue, so the anchor's
            // location and size are read after pending work such as layout.
            mCallView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the Runnable because the activity may have finished
                    // between pop() and this run.
                    if (mFragmentActivity == null || mFragmentActivity.isFinishing() || mCallView == null || mContentView == null) {
                        return;
                    }
                    int[] loacation = new int[2];
                    if(mCallView != null){
                        mCallView.getLocationInWindow(loacation);
                    }
                    // shift the popup left by 3/8 of its width
                    int pro = mContentView.getMeasuredWidth()/2 / 4 * 3;
                    // Integer division applies: for content width 200, pro = 200/2/4*3 = 75; with
                    // the anchor at x 300 and width 80, mShowX = 300+40-100-75 = 165, so the tip's
                    // center sits 75 px left of the anchor's center. mShowY puts the tip above the
                    // anchor, overlapping it by 15 dp: anchor y 500, tip height 60 and 15 dp as 30
                    // px give 500-60+30 = 470.
                    mShowX = loacation[0] + mCallView.getMeasuredWidth() / 2 - mContentView.getMeasuredWidth() /2 - pro;
                    mShowY = loacation[1] - mContentView.getMeasuredHeight() + DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 15);

                    if (ContextUtils.isContextValid(mFragmentActivity)) {
                        if(mCallView != null){
                            // LEFT|TOP makes mShowX and mShowY offsets from the window's top-left
                            // corner, which matches the getLocationInWindow coordinates.
                            showAtLocation(mCallView, Gravity.LEFT | Gravity.TOP, mShowX, mShowY);
                        }
                        // Resizes the shown popup to the size measured in initPopWindow.
                        update(mWidth, mHeight);
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn) {
            // Mode 0 opens the login dialog before dismissing; login does nothing if the activity
            // is finishing.
            if (mIndex == 0) {
                login();
                dismiss();
            } else if (mIndex == 2) {
                // Mode 2 records through the controller that this tip should not be shown again.
                CallTipsController.Model.neverShowFirstGetTips();
                dismiss();
            } else if (mIndex == 3) {
                // Mode 3 also hides the anchor CallView itself.
                mCallView.setVisibility(View.GONE);
                isUpTipsPopShowing  = true;
                dismiss();
            }
        }
    }

    private void login() {
        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            return;
        }
        LoginUtil.showLoginDialog(mFragmentActivity);
    }
}
