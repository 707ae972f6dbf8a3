/*
 * Drives a free popularity-gift button over a live room. It shows the gift icon and remaining
 * count, runs a timer whose end requests another gift, and sends one gift to the current top-mic
 * user per tap or combo step. initView must be called first, because it creates the view and the
 * tip and give controllers that most methods use. Server replies arrive on the main thread through
 * getCallInfo or increaseCallInfo, update the shared PopularityGiftModel and end in fillCallInfo,
 * which sets the count, timer and visibility. Send results come back through onCallGiveResponse.
 */
package com.teldafen.mobile.meipai.popularity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.teldafen.mobile.meipai.api.YY2MPBindingPhoneAction;
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent;
import com.teldafen.mobile.meipai.pk.utils.TimeUtil;
import com.teldafen.mobile.meipai.popularity.api.IMeiPaiCallApi;
import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiProtocols;
import com.teldafen.mobile.meipai.popularity.control.CallGiveController;
import com.teldafen.mobile.meipai.popularity.control.CallTimer;
import com.teldafen.mobile.meipai.popularity.control.CallTipsController;
import com.teldafen.mobile.meipai.popularity.control.ICallProgressCallBack;
import com.teldafen.mobile.meipai.popularity.control.ICallSendCallBack;
import com.teldafen.mobile.meipai.popularity.dialog.CommonDialog;
import com.teldafen.mobile.meipai.popularity.model.PopularityGiftModel;
import com.teldafen.mobile.meipai.popularity.view.CallView;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.gift.GiftHelper;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CallManager {

    private static final String TAG = "CallManager";
    private FragmentActivity baseActivity;
    private CallView mCallView;
    private CallGiveController mCallGiveController;
    private CallTipsController mCallTipsController;
    private CallTimer mCallTimer;
    /**
     * The single model instance shared by every callback; it is updated in place and never
     * replaced.
     */
    private volatile PopularityGiftModel mPopularityGiftModel= new PopularityGiftModel();
    /**
     * Collects the server requests so that destroy can dispose all of them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean isDestroy;
    /**
     * Stays true until the first fill that loads the icon. While true, running out of gifts hides
     * the view instead of showing the used-up tip; login sets it again.
     */
    private boolean isFirstCome = true;
    private Toast toast;

    public void initView(FragmentActivity baseActivity, FrameLayout callLayout) {
        this.baseActivity = baseActivity;
        mCallView = new CallView(baseActivity);
        callLayout.addView(mCallView);
        // Hidden until fillCallInfo finds gifts to show, or until the logged-out branch below
        // reveals it with the login tip.
        mCallView.setVisibility(View.GONE);

        mCallView.getRlProgressIconWrap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info(TAG, "callView onClick() called with: v = [" + v + "]");
                // A logged-out tap dismisses tips and opens the login dialog only when
                // TimeUtil.isFastClick returns true.
                if (!LoginUtil.isLogined()) {
                    dismissTips();
                    if (TimeUtil.isFastClick()) {
                        LoginUtil.showLoginDialog(baseActivity);
                    }
                } else {
                    // A giftId of 0 or less means no info reply has filled the model yet, so the
                    // tap only shows a wait toast. The previous toast is cancelled first so toasts
                    // do not stack.
                    if (mPopularityGiftModel.getGiftId() <= 0) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(baseActivity, "暂未获得数据，请稍等！", 0);
                        toast.show();
                        return;
                    }
                    // With gifts in hand, the tap sends one as a non-combo send, which also resets
                    // the combo start time.
                    if (mPopularityGiftModel.userGiftNum > 0) {
                        dismissTips();
                        giveToAnchor(false);
                    } else {
                        // With none left, the tip depends on whether a reply arrived. An allowance
                        // of exactly 0 gives the used-up tip, any other allowance gives the
                        // earn-more tip, and before any reply the wait toast is shown.
                        if (mPopularityGiftModel.isRequestIsCallBack()) {
                            if (mPopularityGiftModel.getAllowGetCount() == 0) {
                                mCallTipsController.showPopularityGiftUseUp();
                            } else {
                                mCallTipsController.showHaveNoPopularityTips();
                            }
                        }
                        // 没有回包则提示稍等
                        else {
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(baseActivity, "暂未获得数据，请稍等！", 0);
                            toast.show();
                        }
                    }
                }
                ((IHiidoStatisticNewCore) ICoreManagerBase.getCore(IHiidoStatisticNewCore.class))
                        .sendEventStatistic("10101", "0004");
            }
        });

        // The controllers must exist before the login tip below and before any reply reaches
        // fillCallInfo, both of which use mCallTipsController.
        initTipAndSendControl();
        getCallInfo();
        // 如果未登录则显示登录提示语句
        if (!LoginUtil.isLogined()) {
            mCallView.setVisibility(View.VISIBLE);
            mCallTipsController.showUnLoginTips();
        }
    }

    /**
     * 同步人气值礼物剩余次数，以及礼物图标与连击次数
     */
    public void getCallInfo() {
        MLog.info(TAG, "callView getCallInfo() called loginStatus:" + LoginUtil.isLogined());
        //尚未登录不需要请求接口，直接显示为人气值礼物数量为-1
        if (!LoginUtil.isLogined()){
            // When logged out, the count is shown as -1 and no request is made.
            mCallView.setNum(-1);
            return;
        }

        // Passes 0 as the gift id, where increaseCallInfo passes the model's current id. The model
        // is updated even after destroy, but the view only while alive; errors are only logged.
        compositeDisposable.add(((IMeiPaiCallApi) ICoreManagerBase.getCore(IMeiPaiCallApi.class)).getCallInfo(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp>() {
                    @Override
                    public void accept(MeiPaiCallApiProtocols.MeiPaiCallInfoRsp resp) {
                        MLog.info(TAG, "getCallInfo accept = " + resp);
                        mPopularityGiftModel.update(resp);
                        if (isDestroy()) return;
                        fillCallInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "getCallInfo throwable = " + throwable);
                        if (isDestroy()) return;
                    }
                })
        );
    }

    /**
     * 增加人气值礼物值，并同步人气值礼物图标以及连击次数
     */
    public void increaseCallInfo() {
        if (!LoginUtil.isLogined()) return;
        // Called when the timer ends. On success it plays the scale animation, whose end refills
        // the view and shows the first-get tip; on failure it refills at once from the model as it
        // stands.
        compositeDisposable.add(((IMeiPaiCallApi) ICoreManagerBase.getCore(IMeiPaiCallApi.class)).getCallInfo(mPopularityGiftModel.giftId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp>() {
                    @Override
                    public void accept(MeiPaiCallApiProtocols.MeiPaiCallInfoRsp resp) {
                        MLog.info(TAG, "increaseCallInfo accept = " + resp);
                        //向模型中插入获得的人气值礼物信息
                        mPopularityGiftModel.update(resp);
                        //同步连击次数，进而通知界面进行状态变化
                        if (isDestroy()) return;
                        startScaleAnim();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "getCallInfo throwable = " + throwable);
                        if (isDestroy()) return;
                        //同步增加人气值礼物信息失败，用现有信息刷新界面
                        fillCallInfo();
                    }
                }));
    }


    /**
     * Set to the send time on each non-combo send. Combo sends keep the earlier value, so it marks
     * when the current combo began.
     */
    private long combos_live_time_line = -1;//连击起始时间戳
    private int mComboNumber = 0;//连击次数

    /**
     * 重新填充人气值礼物信息
     */
    public void retryCallInfo() {
        // Re-runs fillCallInfo, for example after an icon that could not be set, a case
        // fillCallInfo records in respRetry.
        fillCallInfo();
    }

    private void giveToAnchor(boolean isCombos) {
        // 未绑定手机号则弹出绑定弹窗
        if (!((YY2MPBindingPhoneAction) ApiBridge.INSTANCE.getApi(YY2MPBindingPhoneAction.class)).isUserBindingPhone()) {
            CommonDialog pkAnchorDialog = new CommonDialog(baseActivity);
            pkAnchorDialog.setDialogCallBack(new CommonDialog.DialogCallBack() {
                @Override
                public void onCancle() {

                }

                @Override
                public void onSure() {
                    ((YY2MPBindingPhoneAction) ApiBridge.INSTANCE.getApi(YY2MPBindingPhoneAction.class))
                            .onUIBindingPhone(baseActivity);
                }
            });
            pkAnchorDialog.show();
            return;
        }
        MLog.info(TAG, "callView giveToAnchor() called with: isCombos = [" + isCombos + "]");
        long t = System.currentTimeMillis();
        if (!isCombos) {
            combos_live_time_line = t;
        }
        Long toUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        HashMap<String, String> extendInfo = new HashMap<>();
        ((IMPGiftCore) ICoreManagerBase.getCore(IMPGiftCore.class)).sendPackageGift(mPopularityGiftModel.giftId, toUid, 1, extendInfo);
        if (mCallGiveController != null) {
            // Switches the controller into combo mode; its doSend callback then calls
            // giveToAnchor(true) for each further send.
            mCallGiveController.changeToCombo(true);
        }
    }

    public void login() {
        MLog.info(TAG, "callView login() called");
        // Resetting isFirstCome makes the first fill after login hide an empty button rather than
        // show the used-up tip.
        mCallTipsController.clearUnloinTipsMessage();
        isFirstCome = true;
        getCallInfo();
    }

    public void switchLiveRoom(boolean pre) {
        if (mCallGiveController != null) {
            // When the room changes, combo mode is turned off and any tip is dismissed.
            mCallGiveController.changeToCombo(false);
        }
        dismissTips();
    }

    public void destroy() {
        MLog.info(TAG, "destroy");
        if (toast != null) {
            toast.cancel();
        }
        // Set before mCallView is nulled. The reply and animation callbacks test it first, so a
        // late reply does not reach the released view. mCallTipsController is used below without a
        // null check, so initView must have run.
        isDestroy = true;
        baseActivity = null;
        mCallView = null;
        if (mCallTimer != null) {
            mCallTimer.destroy();
        }
        // clear() disposes the pending requests so their callbacks no longer run, and leaves the
        // container usable.
        compositeDisposable.clear();
        mCallTipsController.clearHandleMessage();
    }

    private void dismissTips() {
        mCallTipsController.dismiss();
    }

    private boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Tip texts handed to CallTipsController, which chooses among them.
     */
    public static final ArrayList<String> tipList = new ArrayList<>(Arrays.asList(
            "登录后可免费领礼物～～",
            "观看2分钟可领礼物，帮主播加人气上热门（0点清空）",
            "恭喜获得人气礼物，快送出帮主播加人气上热门吧！",
            "今日人气礼物已领完，明天再来哦~"));

    public static final MPExtensibleComponentConfig extensibleConfig = new MPExtensibleComponentConfig(1003,
            "打call", null, 3, 4, 5, 500, null, null, 99);

    private void initTipAndSendControl() {
        mCallTipsController = new CallTipsController(baseActivity, mCallView, tipList);
        mCallGiveController = new CallGiveController(baseActivity, mCallView, new ICallSendCallBack() {
            @Override
            public void doSend() {
                giveToAnchor(true);
            }
        });
    }

    /**
     * 开始动画
     */
    private void startScaleAnim() {
        // The refresh waits for the animation to end; the destroy check is needed because the
        // animation can end after destroy.
        mCallView.startAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy()) return;
                fillCallInfo();
                mCallTipsController.showFirstGetTips();
            }
        });
    }

    private boolean respRetry = false;

    private void fillCallInfo() {
        // setIConUrl reports whether the icon for this gift id could be set. If not, respRetry is
        // set and the count, timer and visibility stay as they were.
        boolean isLoad = mCallView.setIConUrl(mPopularityGiftModel.giftId);
        if (!isLoad) {
            respRetry = true;
            return;
        }
        respRetry = false;
        mCallView.setNum(mPopularityGiftModel.userGiftNum);
        // Progress restarts at 0 on every fill, and the timer is started again only while
        // allowGetCount is above 0.
        mCallView.setProgress(0);
        if (mPopularityGiftModel.getAllowGetCount() > 0) {
            startCallTimer();
        }
        // Nothing left to earn or send. After the first fill, a count of exactly 0 shows the
        // used-up tip and leaves visibility unchanged; on the first fill, or for a count below 0,
        // the view is hidden. Entering with allowance 0 and count 0 hides it, while sending the
        // last gift later shows the tip.
        if (mPopularityGiftModel.getAllowGetCount() <= 0 && mPopularityGiftModel.getUserGiftNum() <= 0) {
            MLog.debug(TAG, "fillCallInfo finish ");
            if (mPopularityGiftModel.getUserGiftNum() == 0 && mCallTipsController != null && !isFirstCome) {
                mCallTipsController.showPopularityGiftUseUp();
            } else {
                MLog.debug(TAG, "fillCallInfo gone ");
                mCallView.setVisibility(View.GONE);
            }
        } else {
            mCallView.setVisibility(View.VISIBLE);
            MLog.debug(TAG, "fillCallInfo VISIBLE ");
        }
        // Cleared only after a fill that set the icon, because the early return above skips this
        // line.
        isFirstCome = false;
    }

    /**
     * 2分钟进度条控制器
     */
    private void startCallTimer() {
        // Created once and restarted on each fill, so these callbacks live as long as the manager.
        if (mCallTimer == null) {
            mCallTimer = new CallTimer(new ICallProgressCallBack() {
                @Override
                public void progress(float progress) {
                    if (mCallView != null) {
                        // Maps the timer's fraction onto the bar, so a max of 100 and 0.37 gives
                        // 37. The null check covers progress arriving after destroy nulls the
                        // view.
                        mCallView.setProgress((int) (mCallView.getMaxProgress() * progress));
                    }
                }

                @Override
                public void end() {
                    // A finished timer asks the server for the newly earned gift.
                    increaseCallInfo();
                }
            });
        }
        mCallTimer.start();
    }

    public void onCallGiveResponse(PopularityGiftNumberChangeEvent event) {
        Log.d(TAG, "callView onCallGiveResponse() called with: event = [" + event + "]");
        if (isDestroy()) {
            return;
        }
        if (event == null) return;
        int resultCode = event.getResultCode();
        // Code 0 carries the new remaining count. The not-enough-free-props code stops combos and
        // zeroes the count. Other codes keep the count, but the view is still refilled below.
        if (resultCode == 0) {
            mPopularityGiftModel.setUserGiftNum(event.getResultNumber());
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH) {
            if (mCallGiveController != null) {
                mCallGiveController.OnCombosStop();
            }
            mPopularityGiftModel.setUserGiftNum(0);
        }

        fillCallInfo();
    }
}
