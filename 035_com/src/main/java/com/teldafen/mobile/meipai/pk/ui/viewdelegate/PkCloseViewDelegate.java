/*
 * Shows the close-PK button, set 6dp below the video top, while the status type is 5 or 6. Closing
 * takes two steps: a click first queries how many early stops remain. That response either opens a
 * confirmation dialog or shows a limit tip. Confirming sends the stop request, and only a failed
 * result of that request shows a message. One isReq flag covers both requests: each send sets it
 * and each response event clears it.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog;
import com.teldafen.mobile.meipai.pk.event.EventQueryStopPkCount;
import com.teldafen.mobile.meipai.pk.event.EventStopPkRsp;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

/**
 * @ Description   关闭PK功能视图
 */
public class PkCloseViewDelegate extends BaseViewUpdateDelegate{
    private static final String TAG = "PkCloseViewDelegate";
    private boolean isReq;
    private View closeView;
    public PkCloseViewDelegate(View root , FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        closeView = root.findViewById(R.id.close_pk);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.info(TAG, "[PK][点击关闭按钮]"+"isReq:"+isReq);
                // Blocks repeat queries until onEventQueryStopPkCount clears isReq.
                if(!isReq){
                    core.reqQueryStopPkCount();
                    isReq = true;
                }
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        setPkCloseTopMargin(getVideoMarginTop() + ScreenUtil.getInstance().dip2px(6));
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        PkStatusInfo info = core.getPkStatusInfo();

        // Any other type hides the button and also dismisses a confirmation dialog left open.
        if(info.type == 5 || info.type == 6){
            closeView.setVisibility(View.VISIBLE);
        }else{
            closeView.setVisibility(View.GONE);
            dismissDialog();
        }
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
        dismissDialog();
        closeView.setVisibility(View.GONE);
    }

    private void setPkCloseTopMargin(int topMargin){
        if(null != closeView){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeView.getLayoutParams();
            params.topMargin = topMargin;
            closeView.setLayoutParams(params);
        }
    }

    private MeipaiOkCancelDialog mMeipaiOkCancelDialog;

    /**
     * Any previous dialog is dismissed first so the field holds one instance; canStop false shows
     * the fixed limit tip instead.
     */
    private void onFindPKstopPkRsp(boolean canStop, String title) {
        dismissDialog();
        if(canStop){
            mMeipaiOkCancelDialog = MeipaiOkCancelDialog.Companion.create("确定结束当前PK吗？", title, "确定", "取消", new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    //点击确定时，向业务侧请求关闭pk
                    if(!isReq){
                        isReq = true;
                        core.reqStopPk();
                    }
                }

                @Override
                public void onCancel() {}
            });

            mMeipaiOkCancelDialog.show(mActivity.getSupportFragmentManager(), "PK_CLOSE");
        }else{
            String desc = "您今日提前结束PK次数已用完";
            showTips(desc);
        }
    }

    private void dismissDialog() {
        // The field is cleared only after a dismiss that does not throw; a thrown exception is
        // logged and the reference kept.
        if (mActivity == null || mMeipaiOkCancelDialog == null) {
            return;
        }
        try {
            mMeipaiOkCancelDialog.dismissAllowingStateLoss();
            mMeipaiOkCancelDialog = null;
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    @BusEvent
    public void onEventStopPkRsp(EventStopPkRsp eventStopPkRsp) {
        // Success needs no UI here; only a nonzero result shows the returned message.
        isReq = false;
        if(eventStopPkRsp.getResult() != 0){
            showTips(eventStopPkRsp.getMessage());
        }
    }

    @BusEvent
    public void onEventQueryStopPkCount(EventQueryStopPkCount eventQueryStopPkCount) {
        isReq = false;
        if (eventQueryStopPkCount.getResult() != 0) {
            showTips(eventQueryStopPkCount.getMessage());
        } else {
            core.getPkStatusInfo();
            String desc = "对战时间提前结束PK视为投降，并会关闭连麦（每日最多可提前结束" +
                        eventQueryStopPkCount.getTotalTimes() + "次）";
            // The dialog opens only when leftTimes is above zero, so leftTimes 0 gives the limit
            // tip; the text embeds getTotalTimes, e.g. 3 as the daily cap.
            onFindPKstopPkRsp(eventQueryStopPkCount.getLeftTimes() > 0 , desc);
        }
    }
    private EventBinder mPkCloseViewDelegateSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once, then reused on later binds.
        if (mPkCloseViewDelegateSniperEventBinder == null) {
            mPkCloseViewDelegateSniperEventBinder = new PkCloseViewDelegate$$EventBinder();
        }
        mPkCloseViewDelegateSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPkCloseViewDelegateSniperEventBinder != null) {
            mPkCloseViewDelegateSniperEventBinder.unBindEvent();
        }
    }
}
