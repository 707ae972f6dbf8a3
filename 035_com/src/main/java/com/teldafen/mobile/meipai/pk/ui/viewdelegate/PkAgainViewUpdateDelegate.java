/*
 * Runs the rematch button shown over the video. A click sends an invite-again request for the
 * opponent's uid through core. The response event and each status refresh from onUpdate then
 * switch the button between an enabled label and a disabled per-second countdown. The countdown
 * value lives in coutdown and is stepped by WaittingRunnable on a main-looper handler. Each path
 * that hides the button or leaves waiting removes that runnable. isInvAgain and lastType let
 * onUpdate notice the status moving from type 6 to type 4 while an invite is pending.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.event.EventPkInveteAgainRsp;
import com.teldafen.mobile.meipai.pk.event.EventPubOverCanclePkAgain;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

public class PkAgainViewUpdateDelegate extends BaseViewUpdateDelegate{
    private static final String TAG = "PkAgainViewUpdateDelegate";
    private TextView pkAgainView;
    private Handler mHandler;
    private int lastType;
    private boolean isReq;
    private boolean isInvAgain;
    public PkAgainViewUpdateDelegate(View root , FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        // The handler runs on the main looper, so the countdown runnable and its text changes run
        // on the UI thread.
        mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        pkAgainView = root.findViewById(R.id.pk_again);
        pkAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.info(TAG, "[PK]"+"再来一局isReq:"+isReq);
                // isReq is cleared only by onEventPkInveteAgainRsp, so further clicks do nothing
                // until that response arrives.
                if(!isReq){
                    core.reqInviteAgain(core.getPkStatusInfo().rightUid);
                    isReq = true;
                }
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        // Places the button 38dp, converted by dip2px, above the bottom edge of the video area:
        // video top plus video height minus that offset.
        setPkAgainTopMargin(getVideoMarginTop() + getVideoHeight() - ScreenUtil.getInstance().dip2px(38));
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        PkStatusInfo info = core.getPkStatusInfo();

        // For type 6 with result 2 or 3, the error text is shown and the button returns to its
        // idle state; the length argument is ignored on that path.
        if(info.type == 6){
            if(info.result == 2 || info.result == 3){
                showTips(info.errDesc);
                changeToWaitting(false , info.againIvLeftSec);
            }
        }else if( lastType == 6 && info.isAgainPk && info.type == 4 && isInvAgain){
            showTips("对方同意了你的PK邀请");
        }

        // The button is visible only for type 6 with at least 15 left; otherwise it is hidden and
        // any countdown is stopped.
        if(info.type == 6 && info.leftTime >= 15){
            pkAgainView.setVisibility(View.VISIBLE);
            //未请求而且可以再来一局
            if(info.result == 0 && info.isInvAgain == 1){
                changeToWaitting(true , info.againIvLeftSec);
            }else{
                changeToWaitting(false , 0);
            }
        }else{
            pkAgainView.setVisibility(View.GONE);
            mHandler.removeCallbacks(WaittingRunnable);
        }
        // Remembered so the next update can detect a move away from type 6.
        this.lastType = info.type;
    }

    @Override
    public void onStateChanged(int preState, int state) {
        super.onStateChanged(preState, state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onClosePk();
    }

    @Override
    public void onClosePk() {
        super.onClosePk();
        pkAgainView.setVisibility(View.GONE);
        mHandler.removeCallbacks(WaittingRunnable);
    }


    /**
     * The cast requires the button's layout params to be FrameLayout.LayoutParams, or it throws
     * ClassCastException.
     */
    private void setPkAgainTopMargin(int topMargin){
        if(null != pkAgainView){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pkAgainView.getLayoutParams();
            params.topMargin = topMargin;
            pkAgainView.setLayoutParams(params);
        }
    }

    private int coutdown;

    /**
     * Trace with length 3: the text shows 3s, then after each second 2s, 1s and 0s, and the fourth
     * tick drops coutdown to -1 and restores the idle label.
     */
    private Runnable WaittingRunnable = new Runnable() {
        @Override
        public void run() {
            coutdown -- ;
            if(coutdown < 0){
                changeToWaitting(false , 0);
            }else{
                pkAgainView.setText("等待（" + coutdown + "s)");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void changeToWaitting(boolean isWaitting , int length){
        // A length of zero or less takes the idle branch even when isWaitting is true.
        if(isWaitting && length > 0) {
            // Marks a pending invite for the acceptance check in onUpdate.
            isInvAgain = true;
            pkAgainView.setEnabled(false);
            pkAgainView.setClickable(false);
            pkAgainView.setText("等待（" + length + "s)");
            coutdown = length;
            // Removing first keeps a single tick chain running.
            mHandler.removeCallbacks(WaittingRunnable);
            mHandler.postDelayed(WaittingRunnable, 1000);
        }else{
            isInvAgain = false;
            pkAgainView.setEnabled(true);
            pkAgainView.setClickable(true);
            pkAgainView.setText("再来一局");
            mHandler.removeCallbacks(WaittingRunnable);
        }
    }

    @BusEvent
    public void onEventPubOverCanclePkAgain(EventPubOverCanclePkAgain info){
        pkAgainView.setVisibility(View.GONE);
        mHandler.removeCallbacks(WaittingRunnable);
    }

    @BusEvent
    public void onEventPkInveteAgainRsp(EventPkInveteAgainRsp eventPkInveteAgainRsp) {
        // Cleared on every response so the next click can send again.
        isReq = false;
        if (eventPkInveteAgainRsp.getResult() == 0) {
            changeToWaitting(true, eventPkInveteAgainRsp.getLeftTime());
        } else {
            showTips(eventPkInveteAgainRsp.getMassage());
            // On failure the button goes idle; the returned leftTime has no effect there.
            changeToWaitting(false, eventPkInveteAgainRsp.getLeftTime());
        }
    }
    private EventBinder mPkAgainViewUpdateDelegateSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mPkAgainViewUpdateDelegateSniperEventBinder == null) {
            mPkAgainViewUpdateDelegateSniperEventBinder = new PkAgainViewUpdateDelegate$$EventBinder();
        }
        mPkAgainViewUpdateDelegateSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPkAgainViewUpdateDelegateSniperEventBinder != null) {
            mPkAgainViewUpdateDelegateSniperEventBinder.unBindEvent();
        }
    }
}
