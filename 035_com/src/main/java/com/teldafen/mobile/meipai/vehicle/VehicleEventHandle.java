/*
 * Sends and shows the entrance effect a user gets on entering a live channel. On entry it works
 * out the user's guard type, either from cached guard info or by querying and waiting for a
 * guard-type bus event. For audience members it then loads the user's vehicle and chat profile,
 * builds a BroadcastVehicleBean, broadcasts it as JSON and shows it locally. In parallel it shows
 * other users' entrance broadcasts and skips the user's own. Callers construct it, call init() to
 * bind bus events and subscribe, and call release() to dispose subscriptions and unbind.
 */
package com.teldafen.mobile.meipai.vehicle;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastMgr;
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastRspData;
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData;
import com.teldafen.mobile.meipai.gift.data.bean.Medals;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn;
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore;
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo;
import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent;
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore;
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo;
import com.teldafen.mobile.meipai.vehicle.Protocols.IMeiPaiVehicleInfo;
import com.teldafen.mobile.meipai.vehicle.Protocols.MeiPaiVehicleProtocols;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VehicleEventHandle implements EventCompat {
    private static final String TAG = "VehicleEventHandle";
    private Gson gson = new Gson();
    /**
     * Re-entry window in milliseconds (30 * 1000 = 30000); an entry this soon after leaving the
     * same channel still broadcasts, but without car fields.
     */
    private static final long LESS_ENTRE_TIME = 30 * 1000;// 30s

    /**
     * Static, so leave times outlive any one handler instance; keyed by channel subSid and written
     * only when a logged-in uid was set at leave.
     */
    private static Map<Long, Long> channelTimeMap = new HashMap<>();
    /**
     * Holds both the outgoing vehicle-info chain and the incoming broadcast subscription so
     * release() can cancel both at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private long currentChannelId;
    /**
     * Volatile because setGuard writes it while the Rx pipeline below, subscribed on
     * Schedulers.io(), reads it through getGuardType().
     */
    private volatile int guardType;
    private long uid;
    /**
     * When false, joinChannel returns at once, so the instance only displays other users'
     * broadcasts and never sends its own.
     */
    private final boolean isAudience;

    /**
     * Stays true until the first leaveChannel, so the join bus event is ignored for the channel
     * the constructor already handled.
     */
    private boolean isInit = true;

    /**
     * Lets only the first MPMyGuardTypeEvent through; cleared after a broadcast is sent and on
     * leave.
     */
    private boolean guardEventIsPass = false;

    /**
     * Marks a join that is waiting for the guard result; setGuard clears it and runs the deferred
     * joinChannel.
     */
    private boolean waitGuard = false;

    private EventBinder mVehicleEventHandleSniperEventBinder;

    /**
     * If already in a channel, records its subSid and starts the join: with cached guard info the
     * type is taken at once, otherwise a guard query is made first.
     */
    public VehicleEventHandle(boolean isAudience) {
        MLog.info(TAG, "VehicleEventHandle()", new Object[0]);
        this.isAudience = isAudience;
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            if (currentChannelId != 0 && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid != 0
                    && currentChannelId == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid)
                return;
            currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            MPMyGuardInfo myGuardInfo = ICoreManagerBase.getCore(IMPGuardCore.class).getMyGuardInfo();
            if (myGuardInfo == null) {
                join(currentChannelId, true);
            } else {
                guardType = StringUtils.safeParseInt(myGuardInfo.getType());
                join(currentChannelId, false);
            }
        }
    }


    /**
     * Receiving broadcasts is only subscribed here and only when already in a channel, so a
     * handler initialised outside a channel shows no other users' entries.
     */
    public void init() {
        onEventBind();
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            registerVehicle();
            currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
        }
    }

    public void release() {
        // Disposables are cleared before the manager so no pending callback can start a vehicle
        // after the manager has been reset.
        disposable.clear();
        VehicleManager.getInstance().clear();
        onEventUnBind();
    }

    @BusEvent
    public void joinChannel(IChannelLinkClient_onJoinChannelSuccess_EventArgs join) {
        // Only reacts to joins that follow a leave; isGuard true makes join query guard info
        // before broadcasting.
        if (!isInit) {
            currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            join(currentChannelId, true);
        }
    }

    @BusEvent
    public void leaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leave) {
        MLog.info(TAG, "leaveChannel//uid= " + uid + "//ChannelId= " + currentChannelId, new Object[0]);
        // Resets all guard state so the next join resolves the guard type afresh.
        guardType = 0;
        isInit = false;
        guardEventIsPass = false;
        waitGuard = false;
        // Stores the leave time for the re-entry window; for example leaving at T and rejoining at
        // T + 20000 gives 20000, not above 30000, so the car is left out.
        if (uid > 0) {
            long currentTime = System.currentTimeMillis();
            channelTimeMap.put(currentChannelId, currentTime);
        }
        uid = 0;
        VehicleManager.getInstance().clear();
    }

    /**
     * If no guard query is running, isGuard true sets waitGuard and queries guard info for the top
     * mic id, and the result arrives through guardType(); isGuard false broadcasts at once. If a
     * query is already running, it only sets waitGuard and waits for that result.
     */
    private void join(long currentChannelId, boolean isGuard) {
        uid = LoginUtil.getUid();
        MLog.info(TAG, "joinChannel//uid= " + uid + "//ChannelId= " + currentChannelId, new Object[0]);
        if (!ICoreManagerBase.getCore(IMPGuardCore.class).queryUserGuardInfoState()) {
            if (isGuard) {
                if (!waitGuard) {
                    waitGuard = true;
                }
                ICoreManagerBase.getCore(IMPGuardCore.class).queryUserGuardInfo(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
            } else {
                joinChannel(currentChannelId);
            }
        } else {
            if (!waitGuard) {
                waitGuard = true;
            }
        }
    }

    /**
     * key is the channel subSid used to look up the last leave time.
     */
    private void joinChannel(long key) {
        if (!isAudience)
            return;
        Long time = channelTimeMap.get(key);
        // No recorded leave counts as time 0, so a first entry is always outside the window.
        long oldTime = time == null ? 0 : time;
        long currentTime = System.currentTimeMillis();
        // Chain: fetch the vehicle info off the main thread, combine it with the chat profile into
        // a BroadcastVehicleBean, then broadcast it.
        final Disposable d = ICoreManagerBase.getCore(IMeiPaiVehicleInfo.class)
                .getVehicleInfo()
                .subscribeOn(Schedulers.io())
                .flatMapSingle(new Function<MeiPaiVehicleProtocols.MeiPaiVehicleRsp, SingleSource<BroadcastVehicleBean>>() {
                    @Override
                    public SingleSource<BroadcastVehicleBean> apply(MeiPaiVehicleProtocols.MeiPaiVehicleRsp meiPaiVehicleRsp) throws Exception {
                        PersonalVehicleBean personalVehicleBean = null;
                        try {
                            MLog.info(TAG, "PersonalVehicleBean=" + meiPaiVehicleRsp.toString(), new Object[0]);
                            // carInfo is round-tripped through Gson to map it onto
                            // PersonalVehicleBean; an empty list or a parse failure leaves it
                            // null, which means no car fields.
                            if (meiPaiVehicleRsp != null && meiPaiVehicleRsp.carInfo != null && meiPaiVehicleRsp.carInfo.size() > 0) {
                                String json = gson.toJson(meiPaiVehicleRsp.carInfo);
                                personalVehicleBean = gson.fromJson(json, PersonalVehicleBean.class);
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, "onMyselfIn//IMeiPaiVehicleInfo" + e, new Object[0]);
                        }
                        final PersonalVehicleBean finalPersonalVehicleBean = personalVehicleBean;
                        long loginUid = LoginUtil.getUid();
                        // Without a login uid the chain fails, and the error consumer below then
                        // sends nothing unless the user is logged in.
                        if (loginUid > 0) {
                            return MeiPaiUserInfoCore.INSTANCE.requestChatUserInfo(loginUid, false).map(new Function<MPChatUserInfo, BroadcastVehicleBean>() {
                                @Override
                                public BroadcastVehicleBean apply(MPChatUserInfo mpChatUserInfo) throws Exception {
                                    BroadcastVehicleBean bean = new BroadcastVehicleBean();
                                    try {
                                        int level = mpChatUserInfo.getUserLevel();
                                        int guardType = getGuardType();
                                        // 0: common enter, 1: wealth level enter, 2: guard enter
                                        int enterType = 0;
                                        // Guard overrides level: level 20 with guard type 3 gives
                                        // enterType 2, level 20 without guard gives 1, and level
                                        // 10 without guard gives 0.
                                        if (level >= 16)
                                            enterType = 1;
                                        if (guardType > 0)
                                            enterType = 2;
                                        bean.nickName = mpChatUserInfo.getNickname();
                                        bean.userLevel = level;
                                        bean.enterType = enterType;
                                        bean.guardType = guardType;
                                        // Car fields are filled only outside the re-entry window,
                                        // so a quick re-entry still announces the user but with no
                                        // vehicle.
                                        if (currentTime - oldTime > LESS_ENTRE_TIME) {
                                            MLog.info(TAG, "joinChannel() and time > 30s ", new Object[0]);
                                            if (finalPersonalVehicleBean != null) {
                                                try {
                                                    // A non-numeric carID throws here, so name, URL and
                                                    // action are left unset and userCarId keeps its
                                                    // default.
                                                    bean.userCarId = Integer.valueOf(finalPersonalVehicleBean.carID);
                                                    bean.userCarName = finalPersonalVehicleBean.name;
                                                    bean.userCarUrl = finalPersonalVehicleBean.resUrl;
                                                    // An empty action falls back to the fixed default
                                                    // action text.
                                                    if (!TextUtils.isEmpty(finalPersonalVehicleBean.action))
                                                        bean.userCarAction = finalPersonalVehicleBean.action;
                                                    else
                                                        bean.userCarAction = "坐着";
                                                } catch (Exception e) {
                                                    MLog.error(TAG, "onMyselfIn//BroadcastVehicleBean.build=" + e, new Object[0]);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        MLog.error(TAG, "onMyselfIn//BroadcastVehicleBean.build=" + e, new Object[0]);
                                        // Any failure while building replaces the bean with an
                                        // empty one, so an empty bean is still broadcast.
                                        bean = new BroadcastVehicleBean();
                                    }
                                    return bean;
                                }
                            });
                        } else {
                            return Single.error(new Exception("uid = 0"));
                        }
                    }
                })
                .subscribe(new Consumer<BroadcastVehicleBean>() {
                    @Override
                    public void accept(BroadcastVehicleBean bean) throws Exception {
                        String broadStr = gson.toJson(bean);
                        MLog.info(TAG, "onMyselfIn//BroadcastVehicleBean=" + broadStr, new Object[0]);
                        // The fallback serialises an empty bean when the JSON comes out empty.
                        if (!TextUtils.isEmpty(broadStr))
                            sendEnterBroadcas(broadStr);
                        else
                            sendEnterBroadcas(gson.toJson(new BroadcastVehicleBean()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "onMyselfIn//IMeiPaiVehicleInfo" + throwable, new Object[0]);
                        // Sends a null payload; sendEnterBroadcas then parses null to a null bean,
                        // so nothing is shown locally.
                        if (LoginUtil.isLogined())
                            sendEnterBroadcas(null);
                    }
                });
        disposable.add(d);
    }


    /**
     * The payload is sent as-is, then parsed back to show the user's own entry locally, using the
     * top mic id as aid and 0 for the platform flag; own entries are shown here because
     * registerVehicle skips them.
     */
    private void sendEnterBroadcas(@Nullable String broadcs) {
        MLog.error(TAG, "sendEnterBroadcas(broadcs)=" + broadcs, new Object[0]);
        MPEnterBroadcastMgr.INSTANCE.sendBroadcast(broadcs);
        try {
            BroadcastVehicleBean broadcastVehicleBean = gson.fromJson(broadcs, BroadcastVehicleBean.class);
            VehicleManagerBean vehicleManagerBean = new VehicleManagerBean(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), LoginUtil.getUid(), broadcastVehicleBean != null ? broadcastVehicleBean.nickName : "", 0, broadcastVehicleBean);
            showVehicle(vehicleManagerBean);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error(TAG, "sendEnterBroadcas(broadcs)=" + e, new Object[0]);
        }
        // Reopens guardType() so a later guard event is handled again.
        guardEventIsPass = false;
    }

    private void showVehicle(VehicleManagerBean vehicleManagerBean) {
        if (vehicleManagerBean != null) {
            MLog.info(TAG, "VehicleManagerBean==" + vehicleManagerBean.toString(), new Object[0]);
            if (vehicleManagerBean.vehicleBean != null) {
                // Plain entries (enterType 0, no car id) show nothing; for example enterType 1
                // with no car posts the user-in event, while a car id above 0 with a URL starts
                // the vehicle animation.
                if (vehicleManagerBean.vehicleBean.enterType != 0 || vehicleManagerBean.vehicleBean.userCarId != 0) {
                    // 先判断是否有坐骑
                    if (!TextUtils.isEmpty(vehicleManagerBean.vehicleBean.userCarUrl) && vehicleManagerBean.vehicleBean.userCarId > 0) {
                        VehicleManager.getInstance().startVehicle(vehicleManagerBean);
                    } else {
                        // Without a usable car, an EventMountCarUserIn of type 4 carries uid,
                        // nick, level and guard medal to whatever listens on RxBus.
                        Medals medals = new Medals();
                        medals.setGuard(vehicleManagerBean.vehicleBean.guardType);
                        UserIn userIn = new UserIn();
                        userIn.setId(vehicleManagerBean.uid);
                        userIn.setNick(vehicleManagerBean.nick);
                        userIn.setLevel(vehicleManagerBean.vehicleBean.userLevel);
                        userIn.setMedals(medals);
                        EventMountCarUserIn eventMountCarUserIn = new EventMountCarUserIn();
                        eventMountCarUserIn.setType(4);
                        eventMountCarUserIn.setUser(userIn);
                        RxBus.getDefault().post(eventMountCarUserIn);
                    }
                }
            }
        }
    }

    private void registerVehicle() {
        // Handles other users' entrance broadcasts on the io scheduler; the whole handler is
        // wrapped so a bad payload is logged and dropped.
        final Disposable d = MPEnterBroadcastMgr.INSTANCE.receiveBroadcast()
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<MPEnterBroadcastRspData>() {
                    @Override
                    public void accept(MPEnterBroadcastRspData mpEnterBroadcastRspData) throws Exception {
                        try {
                            if (mpEnterBroadcastRspData == null)
                                return;
                            MLog.info(TAG, "MPEnterBroadcastRspData==" + mpEnterBroadcastRspData.toString(), new Object[0]);
                            // Skips the user's own broadcast when both uids are known, since
                            // sendEnterBroadcas already showed it.
                            if (mpEnterBroadcastRspData.getUid() != 0 && LoginUtil.getUid() != 0 && mpEnterBroadcastRspData.getUid() == LoginUtil.getUid())
                                return;
                            else {
                                MPCMBroadcastData mpcmBroadcastData = mpEnterBroadcastRspData.getExtInfo();
                                if (mpcmBroadcastData != null) {
                                    // The biz string carries the JSON bean sent by another
                                    // client's sendEnterBroadcas.
                                    String broadcs = mpcmBroadcastData.getBiz();
                                    if (!TextUtils.isEmpty(broadcs)) {
                                        VehicleManagerBean vehicleManagerBean = new VehicleManagerBean(mpEnterBroadcastRspData.getAid(), mpEnterBroadcastRspData.getUid(), mpEnterBroadcastRspData.getNick(), mpEnterBroadcastRspData.isIOS(), gson.fromJson(broadcs, BroadcastVehicleBean.class));
                                        showVehicle(vehicleManagerBean);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MLog.info(TAG, "accept()//Exception==" + e, new Object[0]);
                        }
                    }
                });
        disposable.add(d);
    }


    @BusEvent
    public void guardType(MPMyGuardTypeEvent event) {
        // Only the first guard event between sends and leaves is used, so repeated query results
        // cannot trigger repeated broadcasts.
        if (guardEventIsPass)
            return;
        guardEventIsPass = true;
        String strType = event.getType();
        MLog.info(TAG, "BusEvent//guardType()= " + strType, new Object[0]);
        setGuard(strType);
    }

    private void setGuard(String strType) {
        MLog.info(TAG, "setGuard()= " + strType, new Object[0]);
        // An empty or non-numeric type is treated as no guard (0).
        if (TextUtils.isEmpty(strType)) {
            guardType = 0;
        } else {
            try {
                guardType = Integer.valueOf(strType);
            } catch (Exception e) {
                guardType = 0;
                MLog.error(TAG, "guardType()= " + e, new Object[0]);
            }
        }
        // Runs the deferred broadcast only if a join was waiting, using the subSid current at this
        // moment rather than the stored channel id.
        if (waitGuard) {
            waitGuard = false;
            long currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            joinChannel(currentChannelId);
        }
    }

    private int getGuardType() {
        MLog.info(TAG, "getGuardType()", new Object[0]);
        return guardType;
    }

    public void onEventBind() {
        // The binder is created lazily and reused on later binds.
        if (mVehicleEventHandleSniperEventBinder == null) {
            mVehicleEventHandleSniperEventBinder = new VehicleEventHandle$$EventBinder();
        }
        mVehicleEventHandleSniperEventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        // Unbinding is skipped when onEventBind never ran.
        if (mVehicleEventHandleSniperEventBinder != null) {
            mVehicleEventHandleSniperEventBinder.unBindEvent();
        }
    }
}
