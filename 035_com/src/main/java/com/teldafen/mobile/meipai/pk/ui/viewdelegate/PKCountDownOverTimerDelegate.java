/*
 * Shows an mm:ss timer at the video's top margin during type 5, labelled PK, and type 6, labelled
 * with the penalty text. Each onUpdate cancels the running tick, copies type and leftTime from the
 * core's status and runs tick at once, so the timer restarts from the latest leftTime. At 0 the
 * tick stops, and only in type 5 does it post EventPKFightingOver on the RxBus.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.SafeDispatchHandler;

import java.util.Locale;

/**
 * 对战/惩罚计时：对战时间走完发出 {@link EventPKFightingOver}
 */
public class PKCountDownOverTimerDelegate extends BaseViewUpdateDelegate {
    private final TextView timer;
    private final Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private int left;
    private int type;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A left of 75 shows 01:15; Locale.US keeps the digits in ASCII.
            timer.setText(String.format(Locale.US, "%s %02d:%02d", type == 5 ? "PK" : "惩罚", left / 60, left % 60));
            // The 00:00 text is set before this check, so the zero state stays on screen and no
            // further tick is scheduled.
            if (left <= 0) {
                if (type == 5) {
                    RxBus.getDefault().post(new EventPKFightingOver());
                }
                return;
            }
            left--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public PKCountDownOverTimerDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        timer = root.findViewById(R.id.pk_timer);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTopMargin(timer, getVideoMarginTop());
    }

    @Override
    public void onUpdate() {
        PkStatusInfo info = core.getPkStatusInfo();
        mHandler.removeCallbacks(tick);
        if (info.type == 5 || info.type == 6) {
            type = info.type;
            left = info.leftTime;
            timer.setVisibility(View.VISIBLE);
            tick.run();
        } else {
            timer.setVisibility(View.GONE);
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
        timer.setVisibility(View.GONE);
    }
}
