/*
 * Switches the call view between its progress icon and a combo area. Each changeToCombo call first
 * cancels any pending stop; with true it shows the combo area, hides progress and schedules
 * mStopRunnable after COMBO_DURATION. Every click on the combo area calls doSend, and OnCombosStop
 * only reverts to progress.
 */
package com.teldafen.mobile.meipai.popularity.control;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.popularity.view.CallView;

/**
 * 连击：送出后进度图标换成连击区，3秒内点击连击区继续送出，超时或礼物不足时恢复进度图标。
 */
public class CallGiveController {
    public static final long COMBO_DURATION = 3000;

    private final CallView mCallView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            OnCombosStop();
        }
    };

    public CallGiveController(FragmentActivity activity, CallView callView, final ICallSendCallBack sendCallBack) {
        mCallView = callView;
        mCallView.getRlCombArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCallBack.doSend();
            }
        });
    }

    public void changeToCombo(boolean combo) {
        mHandler.removeCallbacks(mStopRunnable);
        mCallView.getRlCombArea().setVisibility(combo ? View.VISIBLE : View.GONE);
        mCallView.setProgressVisibility(!combo);
        if (combo) {
            // If changeToCombo(true) runs at 0 s and again at 2 s, the combo area hides at 5 s.
            mHandler.postDelayed(mStopRunnable, COMBO_DURATION);
        }
    }

    public void OnCombosStop() {
        changeToCombo(false);
    }
}
