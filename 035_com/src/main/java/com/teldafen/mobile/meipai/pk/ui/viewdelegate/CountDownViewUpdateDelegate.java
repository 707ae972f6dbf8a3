/*
 * Shows a per-second opening countdown only while the state is 4. onStateChanged cancels any
 * pending tick, loads left from the core's leftTime and runs tick at once. tick shows left,
 * decrements it and reposts itself one second later until left reaches 0. Leaving state 4, closing
 * or destroying cancels the tick and hides the view.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.util.SafeDispatchHandler;

/**
 * 开场倒计时：进入阶段 4 时按剩余秒数逐秒显示，离开阶段 4 即隐藏
 */
public class CountDownViewUpdateDelegate extends BaseViewUpdateDelegate {
    private final TextView countDown;
    private final Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A leftTime of 3 shows 3, 2 and 1 a second apart, then hides; a start value of 0 or
            // less hides the view at once.
            if (left <= 0) {
                countDown.setVisibility(View.GONE);
                return;
            }
            countDown.setText(String.valueOf(left));
            left--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountDownViewUpdateDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        countDown = root.findViewById(R.id.pk_count_down);
    }

    @Override
    public void onStateChanged(int lastState, int curState) {
        // Cancelling first keeps a repeated state change from running two chains of ticks.
        mHandler.removeCallbacks(tick);
        if (curState == 4) {
            PkStatusInfo info = core.getPkStatusInfo();
            left = info.leftTime;
            countDown.setVisibility(View.VISIBLE);
            tick.run();
        } else {
            countDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onClosePk();
    }

    @Override
    public void onClosePk() {
        mHandler.removeCallbacks(tick);
        countDown.setVisibility(View.GONE);
    }
}
