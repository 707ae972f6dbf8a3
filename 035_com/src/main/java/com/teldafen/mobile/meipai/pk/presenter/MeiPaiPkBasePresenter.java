/*
 * Drives the PK component from the PK service's status stream: onEventBind subscribes to
 * registerPkStatus, and each status goes through onPkStatus. That method compares the new phase
 * with lastType to decide several things: whether to close, whether to post the template switch,
 * whether to tell delegates about a phase change, whether to send a public-screen notice, and
 * whether to schedule a reload when the opening countdown ends. Delegates are reached through the
 * shared ViewUpdateDelegateMgr, not through the view. onCreate binds and then requests the current
 * status; onDestroy cancels pending callbacks and the subscription.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentView;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr;
import com.teldafen.mobile.meipai.pk.utils.PkChannelMsgSendUtils;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * PK 组件的 presenter：跟随 PK 服务的状态，把阶段变化、数据更新和关闭分发给视图代理
 */
public class MeiPaiPkBasePresenter extends MvpPresenter<IPkComponentView> implements EventCompat {
    protected IMeiPaiPkCore core = ICoreManagerBase.getCore(IMeiPaiPkCore.class);
    /**
     * Bound to the main looper, so the delayed countdown callback runs on the UI thread.
     */
    protected Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    protected IPkComponentView mPkComponentView;
    /** 上一次的 PK 阶段，0 不在 PK 中 */
    protected int lastType;

    public MeiPaiPkBasePresenter(@NonNull IPkComponentView pkComponentView) {
        mPkComponentView = pkComponentView;
    }

    /** 进房后拉一次当前状态 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribing first means the stream is already observed when reqPkLoad asks for the
        // current state.
        onEventBind();
        core.reqPkLoad();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback, including a scheduled countdown reload, so
        // none fires after the presenter is gone.
        mHandler.removeCallbacksAndMessages(null);
        onEventUnBind();
    }

    /** 对战和惩罚时间（倒计时之后） */
    protected boolean isPkGameTime(PkStatusInfo info) {
        return info.type == 5 || info.type == 6;
    }

    protected void onPkStatusUpdate() {
    }

    /** 开场倒计时走完：拉取对战状态 */
    protected void onEventCountDownFinished(PkStatusInfo info) {
        core.reqPkLoad();
    }

    protected void onClosePk() {
        ViewUpdateDelegateMgr.INSTANCE.callOnclosePk();
        core.resetData();
        // The leave-template event is posted only if a phase had been seen, so closing while idle
        // posts nothing.
        if (lastType != 0) {
            RxBus.getDefault().post(new ChangeToMeiPaiPkTemplateArgs(false));
        }
        lastType = 0;
    }

    public void onPkStatus(final PkStatusInfo info) {
        // Type 0 means no PK; closing happens only on the transition out of a PK, so repeated idle
        // statuses are ignored.
        if (info.type == 0) {
            if (lastType != 0) {
                if (info.isAheadStopInResult()) {
                    PkChannelMsgSendUtils.INSTANCE.pkUnNomalEndNotice(info);
                }
                onClosePk();
            }
            return;
        }
        if (lastType == 0) {
            RxBus.getDefault().post(new ChangeToMeiPaiPkTemplateArgs(true));
        }
        // Delegates and sendPkNotice run before lastType is updated, and sendPkNotice relies on
        // lastType still holding the old phase.
        if (info.type != lastType) {
            ViewUpdateDelegateMgr.INSTANCE.callOnStateChanged(lastType, info.type);
            sendPkNotice(info);
        }
        onPkStatusUpdate();
        ViewUpdateDelegateMgr.INSTANCE.callOnUpdateView();
        // Fires only on entering the countdown: with leftTime 3 the reload is posted 3000 ms
        // later, and 1000L keeps the product a long. The identity check skips the reload if a
        // newer status object has replaced this one in the meantime.
        if (info.type == 4 && lastType != 4) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (core.getPkStatusInfo() == info) {
                        onEventCountDownFinished(info);
                    }
                }
            }, info.leftTime * 1000L);
        }
        lastType = info.type;
    }

    /** 公屏提示：倒计时后开战，对战后出结果（提前结束另有提示） */
    private void sendPkNotice(PkStatusInfo info) {
        // Only these two transitions produce a notice; joining mid-PK (0 to 5) or skipping a phase
        // sends nothing.
        if (info.type == 5 && lastType == 4) {
            PkChannelMsgSendUtils.INSTANCE.pkStartNotice("PK开始，快来为主播助力吧");
        } else if (info.type == 6 && lastType == 5) {
            if (info.isAheadStopInPk()) {
                PkChannelMsgSendUtils.INSTANCE.pkUnNomalEndNotice(info);
            } else {
                PkChannelMsgSendUtils.INSTANCE.pkResultNotice(info.endResult);
            }
        }
    }

    private Disposable statusDisposable;

    /** 跟随 PK 服务的状态 */
    @Override
    public void onEventBind() {
        // The null check makes a second bind a no-op, and unbind clears the field so a later bind
        // subscribes again.
        if (statusDisposable == null) {
            statusDisposable = core.registerPkStatus().subscribe(new Consumer<PkStatusInfo>() {
                @Override
                public void accept(PkStatusInfo info) {
                    onPkStatus(info);
                }
            });
        }
    }

    @Override
    public void onEventUnBind() {
        if (statusDisposable != null) {
            statusDisposable.dispose();
            statusDisposable = null;
        }
    }
}
