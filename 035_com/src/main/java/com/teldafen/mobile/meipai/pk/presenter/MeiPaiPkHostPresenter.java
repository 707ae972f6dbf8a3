/*
 * Host-side PK presenter. It follows PK status from the core: it switches the anchor into the
 * CrossLianMai scene with a PK video background, starts or stops the cross connection, and plays a
 * win or lose AR effect. Three flags (isOpenPk, isLianMai, isPlayAr) stop repeated status updates
 * from repeating those actions, and onClosePk undoes each one that is set. Delayed callbacks on
 * mHandler cover a fight that ends with no result. Each path that schedules or closes clears
 * pending callbacks first. Event binding adds this class's binder after the base class's.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentHost;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentView;
import com.teldafen.mobile.meipai.pk.ui.dialog.PKCloseLiveExitIntercep;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.teldafen.mobile.meipai.pk.utils.PkArManager;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.LiveConfigType;

public class MeiPaiPkHostPresenter extends MeiPaiPkBasePresenter {
    /**
     * True between a startCross and the matching stopCross; it stops either call from being made
     * twice in a row.
     */
    private boolean isLianMai;
    /**
     * Set once a win or lose effect starts, so later type-6 updates do not restart it. A later
     * type-4 or type-5 update resets it, as does a close without an early stop.
     */
    private boolean isPlayAr;
    private boolean isOpenPk;//是否打开了pk相关可播放数据

    public MeiPaiPkHostPresenter(@NonNull IPkComponentView PkComponentView) {
        super(PkComponentView);
        pkCloseLiveExitIntercep = new PKCloseLiveExitIntercep();
    }

    /**
     * The instance initializer runs before the constructor body, so the constructor's assignment
     * replaces this null.
     */
    public PKCloseLiveExitIntercep pkCloseLiveExitIntercep = null;

    @Override
    protected void onPkStatusUpdate() {
        PkStatusInfo info = core.getPkStatusInfo();
        // Only types 4, 5 and 6 are acted on; any other type leaves the flags and effects as they
        // are.
        if (info.type == 4 || info.type == 5 || info.type == 6) {
            if (isPkGameTime(info)) {
                onHostPkStart(info);
            }

            if (info.type == 6) {
                // Clears every pending callback, including the delayed reload, tip and close from
                // onPKFightingOver, so none of them fires after a type-6 update.
                mHandler.removeCallbacksAndMessages(null);

                // An endResult of 2 plays loseArUrl and 1 plays winArUrl, each for info.leftTime;
                // any other value plays nothing.
                if (info.endResult == 2) {
                    if (!isPlayAr) {
                        isPlayAr = true;
                        PkArManager.getInstence().playPkArEffect(info.loseArUrl, info.leftTime);
                    }

                } else if (info.endResult == 1) {
                    if (!isPlayAr) {
                        isPlayAr = true;
                        PkArManager.getInstence().playPkArEffect(info.winArUrl, info.leftTime);
                    }
                }
            } else {
                // Types 4 and 5 clear the effect and re-arm isPlayAr, so the next type-6 result
                // can play again.
                isPlayAr = false;
                PkArManager.getInstence().clearPkArEffect();
            }
        }
    }

    @Override
    protected void onEventCountDownFinished(PkStatusInfo info) {
        // Only type 4 starts the host PK here; the base handling always runs afterwards.
        if (info.type == 4) {
            onHostPkStart(info);
        }

        super.onEventCountDownFinished(info);
    }

    @Override
    protected void onClosePk() {
        // Cancels pending callbacks first, so a scheduled close cannot run again after this one.
        mHandler.removeCallbacksAndMessages(null);

        PkStatusInfo info = core.getPkStatusInfo();
        // lastType is the previously seen status; effects are only touched when it was 4, 5 or 6.
        if (lastType == 5 || lastType == 6
                || lastType == 4) {
            // On an early stop, the result effect plays for a fixed 30 instead of being cleared,
            // and isPlayAr is left unchanged.
            if (info.isAheadStopInPk() || info.isAheadStopInResult()) {
                if (info.endResult == 1) {
                    PkArManager.getInstence().playPkArEffect(info.winArUrl, 30);
                } else if (info.endResult == 2) {
                    PkArManager.getInstence().playPkArEffect(info.loseArUrl, 30);
                }
            } else {
                PkArManager.getInstence().clearPkArEffect();
                isPlayAr = false;
            }
        }

        if (isLianMai) {
            ((ILianmaiCore) ICoreManagerBase.getCore(ILianmaiCore.class)).stopCross();
            isLianMai = false;
        }

        if (isOpenPk) {
            isOpenPk = false;
            mPkComponentView.setPkVideoBg(null);
            ((IPkComponentHost) mPkComponentView).changeAnchorLiveSceneBehave(LiveConfigType.Normal);
        }

        // Base cleanup runs after the host-specific cross connection and scene are reset.
        super.onClosePk();
    }

    @BusEvent
    public void onPKFightingOver(EventPKFightingOver event) {
        // Acts only while the type is still 5. It schedules a reload after 1000 ms, a network tip
        // after 5000 ms, and a forced close after punishmentTime seconds.
        if (core.getPkStatusInfo().type == 5) {
            mHandler.removeCallbacksAndMessages(null);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checked when the callback runs, so a status change in the meantime skips
                    // the reload.
                    if (core.getPkStatusInfo().type == 5) {
                        core.reqPkLoad();
                    }
                }
            }, 1000);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (core.getPkStatusInfo().type == 5) {
                        if (mPkComponentView != null) {
                            mPkComponentView.showTips("由于您的网络异常,本局PK结果无法获取");
                        }
                    }
                }
            }, 5000);

            // Unlike the other two, this callback does not re-check the type; it only stops if the
            // callbacks are removed first. For example, a punishmentTime of 10 closes after 10000
            // ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClosePk();
                }
            }, core.getPkStatusInfo().punishmentTime * 1000);
        }
    }

    /**
     * The scene switch and the background happen once per PK, guarded by isOpenPk. The cross
     * connection follows rstatus on every call: 1 starts it with rightUid, rtopcid and rsubcid,
     * and any other value stops it.
     */
    private void onHostPkStart(PkStatusInfo info) {
        if (!isOpenPk) {
            isOpenPk = true;
            ((IPkComponentHost) mPkComponentView).changeAnchorLiveSceneBehave(LiveConfigType.CrossLianMai);
            // Inflated with a null parent, so the view is handed to setPkVideoBg unattached.
            View bgView = LayoutInflater.from(BasicConfig.getInstance().getAppContext()).inflate(R.layout.meipai_pk_video_bg, null);
            if (info.needChangeColor) {
                bgView.setBackgroundResource(R.drawable.meipai_background_blue_red_normal);
            }
            mPkComponentView.setPkVideoBg(bgView);
        }

        if (info.rstatus == 1) {
            if (!isLianMai) {
                ((ILianmaiCore) ICoreManagerBase.getCore(ILianmaiCore.class))
                        .startCross(info.rightUid, info.rtopcid, info.rsubcid);
                isLianMai = true;
            }
        } else {
            if (isLianMai) {
                ((ILianmaiCore) ICoreManagerBase.getCore(ILianmaiCore.class)).stopCross();
                isLianMai = false;
            }
        }

    }


    private EventBinder mMeiPaiPkHostPresenterSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created on the first bind and reused afterwards; super binds the base-class events
        // first.
        if (mMeiPaiPkHostPresenterSniperEventBinder == null) {
            mMeiPaiPkHostPresenterSniperEventBinder = new MeiPaiPkHostPresenter$$EventBinder();
        }
        mMeiPaiPkHostPresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that comes before any bind.
        if (mMeiPaiPkHostPresenterSniperEventBinder != null) {
            mMeiPaiPkHostPresenterSniperEventBinder.unBindEvent();
        }
    }
}
