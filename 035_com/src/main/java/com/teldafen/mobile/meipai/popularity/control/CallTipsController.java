/*
 * Shows one tip bubble at a time next to the call view, and each bubble closes itself after
 * TIPS_DURATION. Every tip goes through show, which dismisses the current popup, builds a new one
 * from the tip-list entry at its index, and reschedules the single dismiss message. Only the
 * not-logged-in tip is routed through the handler queue. Model keeps the never-show flag for the
 * first-get tip in CommonPref.
 */
package com.teldafen.mobile.meipai.popularity.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.teldafen.mobile.meipai.popularity.view.CallTipsPopWindow;
import com.teldafen.mobile.meipai.popularity.view.CallView;
import com.yy.mobile.util.pref.CommonPref;

import java.util.List;

/**
 * 打call 的提示气泡，下标即 CallManager.tipList 的下标：0 未登录，1 还没有礼物，2 首次获得，3 今日已领完。
 * 未登录提示在界面布局后弹出；每个提示5秒后收起。
 */
public class CallTipsController {
    private static final int MSG_UN_LOGIN = 1;
    private static final int MSG_DISMISS = 2;
    public static final long TIPS_DURATION = 5000;

    private final FragmentActivity mActivity;
    private final CallView mCallView;
    private final List<String> mTips;
    private CallTipsPopWindow mPopWindow;
    /**
     * Messages run on the main looper, so show and dismiss run on the UI thread when called from
     * here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UN_LOGIN) {
                show(0);
            } else if (msg.what == MSG_DISMISS) {
                dismiss();
            }
        }
    };

    public CallTipsController(FragmentActivity activity, CallView callView, List<String> tips) {
        mActivity = activity;
        mCallView = callView;
        mTips = tips;
    }

    public void showUnLoginTips() {
        // Posting instead of showing directly defers the popup to a later main-loop turn, and
        // clearUnloinTipsMessage can still cancel it before then.
        mHandler.sendEmptyMessage(MSG_UN_LOGIN);
    }

    public void showHaveNoPopularityTips() {
        show(1);
    }

    public void showFirstGetTips() {
        if (!Model.isNeverShowFirstGetTips()) {
            show(2);
        }
    }

    public void showPopularityGiftUseUp() {
        show(3);
    }

    public void clearUnloinTipsMessage() {
        mHandler.removeMessages(MSG_UN_LOGIN);
        dismiss();
    }

    public void clearHandleMessage() {
        // A null token removes every pending message, both the queued not-logged-in tip and the
        // timed dismiss.
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        mPopWindow = null;
    }

    private void show(int index) {
        dismiss();
        // Indexes 0 to 3 must exist in mTips, or get throws.
        mPopWindow = new CallTipsPopWindow(mActivity, mCallView, index, mTips.get(index));
        mPopWindow.pop();
        // Removing first means a tip shown 4 s after another still stays a full 5 s instead of
        // closing after 1 s.
        mHandler.removeMessages(MSG_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, TIPS_DURATION);
    }

    /**
     * "首次获得"提示的不再提示设置
     */
    public static class Model {
        private static final String KEY_NEVER_SHOW_FIRST_GET = "meipai_popularity_never_show_first_get";

        public static void neverShowFirstGetTips() {
            CommonPref.instance().putBoolean(KEY_NEVER_SHOW_FIRST_GET, true);
        }

        public static boolean isNeverShowFirstGetTips() {
            return CommonPref.instance().getBoolean(KEY_NEVER_SHOW_FIRST_GET, false);
        }
    }
}
