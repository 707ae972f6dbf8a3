/*
 * Holds the current user's privilege data and reacts to channel and server events with it. On
 * construction it registers the protocols, subscribes to the server broadcasts, requests the danmu
 * colour settings and, if the user is logged in, fetches privilege info. Each fetch parses the
 * JSON returned through the bridged action, stores the result and emits it on mBehavior. A fetch
 * started by joining a channel also sends one entrance notification, which waits until profile
 * sync info supplies the nickname. Arrival and level-change broadcasts become RxBus events, and
 * arrivals are held in a cache until the component reports it is initialised.
 */
package com.teldafen.mobile.heytap.privilege

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.teldafen.mobile.heytap.api.IUserPrivilegeCallback
import com.teldafen.mobile.heytap.api.YY2OPUserPrivilegeAction
import com.teldafen.mobile.heytap.privilege.events.HeyTap_JoinChannelSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.events.HeyTap_LevelUpSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeBean
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.teldafen.mobile.heytap.privilege.utils.UserPrivilegeUtil
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.user.IUserCore
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

/**
 * 贵族数据管理
 */
@DartsRegister(dependent = IUserPrivilegeCore::class, lazyLoad = false)
class UserPrivilegeCoreImpl : IUserPrivilegeCore {

    companion object {
        const val TAG = "UserPrivilegeCoreImpl"
    }

    /**
     * Set only when a query returns code 0 and converts to non-null info, so it keeps the previous
     * value on any failure and is not reset on leaving a channel.
     */
    private var mPrivilegeInfo: UserPrivilegeInfo? = null
    /**
     * Replaced by every successful Gson parse, even when the parsed code is not 0.
     */
    private var mPrivilegeBean: UserPrivilegeBean? = null

    //数据状态订阅
    private var mBehavior: BehaviorSubject<UserPrivilegeInfo> = BehaviorSubject.create()

    /**
     * Stays null until the first colour-settings response arrives, and is replaced on each channel
     * join.
     */
    private var mDanmuColorSettingResp: Danmu.DanmuColorSettingResp? = null

    /**
     * A new subscriber receives the latest settings at once, or nothing until the first response.
     */
    private var mDanmuSettingBehavior: BehaviorSubject<Danmu.DanmuColorSettingResp> = BehaviorSubject.create()

    /**
     * Arrival broadcasts received while privilegeComponentIsInit is false; emptied on leave or by
     * clearJoinChannleCacheQueue.
     */
    private var joinChannelCacheList: MutableList<JoinChannelSVGAInfo> = mutableListOf()

    //贵族组件是否初始化完成
    private var privilegeComponentIsInit = false
    /**
     * Resolved once, on first use; the same value, null included, is used for the life of this
     * object.
     */
    private val action: YY2OPUserPrivilegeAction? by lazy {
        ApiBridge.getApi(YY2OPUserPrivilegeAction::class.java)
    }
    /**
     * Limits entrance notifications to one per channel visit: it is set before the notification is
     * sent and reset only in onLeaveChannelSuccess.
     */
    private var hasSendJoin = false // 进入广播是否已发送
    /**
     * The pending wait for profile sync info; it is disposed before a new wait starts and on
     * leaving a channel.
     */
    private var syncDisposable: Disposable? = null

    /**
     * Initializers run in declaration order, so this block runs before the event binder below is
     * created and bound.
     */
    init {
        UserPrivilegeProtocol.registerProtocols()
        //注册广播
        initRxBusBroadcast()
        initDanmuColorConfig()

        //已登录则查询贵族信息
        if (LoginUtil.isLogined()) {
            // false means this startup fetch only refreshes the stored state and never sends an
            // entrance notification.
            queryUserPrivilegeInfo(false)
        }

    }

    override fun getUserPrivilegeInfo(): UserPrivilegeInfo? {
        return mPrivilegeInfo
    }

    override fun getDanmuSettingRsp(): Danmu.DanmuColorSettingResp? {
        return mDanmuColorSettingResp
    }

    /**
     * The subject itself is returned, so subscribers get the latest stored info immediately and
     * every later successful query.
     */
    override fun subscribeUserPrivilegeInfo(): BehaviorSubject<UserPrivilegeInfo> {
        return mBehavior
    }

    override fun subscribeDanmuColorSetting(): BehaviorSubject<Danmu.DanmuColorSettingResp> {
        return mDanmuSettingBehavior
    }

    @BusEvent
    fun onJoinChannelSuccess(eventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")

        // The colour settings are refreshed on every join, even when no user is logged in.
        initDanmuColorConfig()
        if(!LoginUtil.isLogined()){
            MLog.info(TAG, "not login.")
            return
        }

        // true chains into requestUserPrivilege once the query succeeds, so an entrance
        // notification follows the join.
        queryUserPrivilegeInfo(true)

    }

    @BusEvent
    fun onLeaveChannelSuccess(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs){
        // 离开频道时清空状态
        hasSendJoin = false
        // Stops an entrance notification that is still waiting for the nickname from being sent
        // for the channel just left.
        syncDisposable?.dispose()
        joinChannelCacheList.clear()
    }

    private var mUserPrivilegeCoreImplSniperEventBinder: EventBinder<UserPrivilegeCoreImpl>? = null

    init {
        if (mUserPrivilegeCoreImplSniperEventBinder == null) {
            // The property initializer above has already run and set this to null, so a new binder
            // is always created here.
            mUserPrivilegeCoreImplSniperEventBinder = `UserPrivilegeCoreImpl$$EventBinder`()
        }
        // Binds the @BusEvent methods, so channel join and leave events reach this object from
        // construction onward.
        mUserPrivilegeCoreImplSniperEventBinder!!.bindEvent(this)
    }

    @SuppressLint("CheckResult")
    fun initDanmuColorConfig() {
        // The response is handled on the main thread; on error it is only logged and the stored
        // settings stay unchanged.
        ICoreManagerBase.getEntCore().sendAsFlowable(
            Danmu.DanmuColorSettingResp::class.java,
            Danmu.DanmuColorSettingReq()
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "initDanmuColorConfig response: $it")
                mDanmuColorSettingResp = it
                mDanmuSettingBehavior.onNext(mDanmuColorSettingResp!!)

            }, RxUtils.errorConsumer(TAG, "initDanmuColorConfig error, see error below"))
    }


    /**
     * 请求发送用户进场通知
     */
    override fun requestUserPrivilege(userPrivilegeInfo: UserPrivilegeInfo) {

        MLog.info(TAG, "requestUserPrivilege execute.")

        if (!LoginUtil.isLogined()) {
            MLog.error(TAG, "not login.")
            return
        }

        // The guards are checked in order (login, permission flag, already sent), and each one
        // returns without changing any state.
        if (!userPrivilegeInfo.canEntranceNotify) {
            MLog.error(TAG, "canEntranceNotify is false.")
            return
        }

        // 避免重复进入
        if(hasSendJoin) {
            MLog.error(TAG, "has send join notify.")
            return
        }

        val ac = action
        if (ac != null) {
            // Set before the send is even scheduled, so further calls are dropped while the
            // nickname is pending and after a failed send, until the channel is left.
            hasSendJoin = true
            syncDisposable?.dispose()
            val syncInfo = OPProfileSyner.getSyncInfo()
            // Uses the sync info that is already present right away; otherwise it waits for the
            // first onSyncInfo emission. firstElement makes sure only one notification is sent.
            syncDisposable = (syncInfo?.let { Observable.just(it) } ?: OPProfileSyner.onSyncInfo)
                    .firstElement() // 在收到 android 的 nick info 后才发送通知
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                var params: MutableMap<String, String> = mutableMapOf()
                // The channel is read when the nickname arrives, not when the request was made.
                val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
                val channelInfo: ChannelInfo = channelLinkCore.currentChannelInfo
                // Every value is a string: level 3 becomes "3", and a null nick becomes "".
                params["userId"] = LoginUtil.getUnionOpenId().toString()
                params["grade"] = userPrivilegeInfo.level.toString()
                params["nickName"] = info.nick ?: ""
                params["sid"] = channelInfo.topSid.toString()
                params["ssid"] = channelInfo.subSid.toString()

                MLog.info(TAG, "params=$params")
                // Both callbacks only log the result; a failure leaves hasSendJoin true, so
                // nothing is retried in the same channel.
                ac.requestUserPrivilege(params, object : IUserPrivilegeCallback {
                    override fun onSuccess(data: String?) {
                        MLog.info(TAG, "requestUserPrivilege onSuccess $data")
                    }

                    override fun onFail(error: String?) {
                        MLog.info(TAG, "requestUserPrivilege onFail $error")
                    }
                })
            }, RxUtils.errorConsumer(TAG))
        } else {
            MLog.info(TAG, "requestUserPrivilege action empty!")
        }
    }


    private fun queryUserPrivilegeInfo(notifyJoin: Boolean){
        val ac = action
        if (ac != null) {
            MLog.info(TAG, "queryUserPrivilegeInfo: notifyJoin = $notifyJoin")
            ac.queryUserInfo(object :IUserPrivilegeCallback{
                override fun onSuccess(data: String?) {
                    MLog.info(TAG, "queryUserPrivilegeInfo onSuccess $data")

                    // Empty data ends the call with no state change.
                    if(FP.empty(data)){
                        return
                    }

                    try{
                        val gson = Gson()
                        mPrivilegeBean = gson.fromJson(data, UserPrivilegeBean::class.java)
                        // Any other code keeps the previous mPrivilegeInfo and emits nothing.
                        if(mPrivilegeBean?.code == 0){
                            mPrivilegeInfo = UserPrivilegeUtil.beanToInfo(mPrivilegeBean!!)
                            mPrivilegeInfo?.let {
                                mBehavior.onNext(it)
                                if(notifyJoin) {
                                    // requestUserPrivilege applies its own guards again, so a user
                                    // who may not be notified or who was already announced sends
                                    // nothing.
                                    requestUserPrivilege(mPrivilegeInfo!!)
                                }
                            } ?:let {
                                MLog.info(TAG, "queryUserPrivilegeInfo mPrivilegeInfo empty")
                            }
                        }else{
                            MLog.info(TAG, "mPrivilegeBean mPrivilegeInfo empty")
                        }
                    }catch (t: Throwable){
                        // A malformed payload, or an exception thrown by beanToInfo, is logged
                        // here and goes no further.
                        MLog.error(TAG, "parse json ${t.message}")
                    }
                }

                override fun onFail(error: String?) {
                    MLog.info(TAG, "queryUserPrivilegeInfo onFail $error")
                }

            })
        } else {
            MLog.info(TAG, "queryUserPrivilegeInfo action empty!")
        }
    }

    /**
     * 发送内容到服务端
     */
    override fun sendBarrage(
        color: String,
        message: String
    ): Flowable<Danmu.SendDanmuResp> {
        // The caller subscribes and chooses the threads; no schedulers are set here.
        val req = Danmu.SendDanmuReq()
        req.msg = message
        req.color = color

        val userInfo = ICoreManagerBase.getCore(IUserCore::class.java).cacheLoginUserInfo
        // The nickname comes from the cached login user info, not from the profile sync used by
        // entrance notifications.
        req.nickName = userInfo.nickName

        MLog.info(TAG, "sendBarrage: nickName=" + req.nickName + ",color=" + req.color + ",msg=" + req.msg)
        return ICoreManagerBase.getEntCore().sendAsFlowable(
            Danmu.SendDanmuResp::class.java,
            req
        )
    }


    @SuppressLint("CheckResult")
    private fun initRxBusBroadcast() {
        val core = ICoreManagerBase.getEntCore()
        // Both notify broadcast types pass their message text to the same parser.
        core.registerBroadcast(UserPrivilegeProtocol.OPUserNotifyBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                MLog.info(TAG, "OPUserNotifyBroadcast][success]$rsp")
                oppoUserNotifyBroadcastParser(rsp.message)
            }, { t ->
                MLog.error(TAG, "OPUserNotifyBroadcast error: $t")
            });

        core.registerBroadcast(UserPrivilegeProtocol.OPUserOnlyNotifyBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                MLog.info(TAG, "OPUserNotifyBroadcast][success]$rsp")
                oppoUserNotifyBroadcastParser(rsp.message)
            }, { t ->
                MLog.error(TAG, "OPUserOnlyNotifyBroadcast error: $t")
            });

        // Danmu broadcasts are only logged; they change no state.
        core.registerBroadcast(Danmu.DanmuBroadcast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                MLog.info(TAG, "DanmuBroadcast: $rsp")
            }, { t ->
                MLog.error(TAG, "DanmuBroadcast error: $t")
            });
    }



    /**
     * oppo业务广播解析,收到广播后分发进场/升级事件
     */
    private fun oppoUserNotifyBroadcastParser(json: String) {
        // The message is JSON holding a string "type" and a string "content", which is itself JSON
        // text, for example {"type":"levelChange","content":"{\"level\":5,...}"}.
        try {
            val meaasge = JSONObject(json)
            val content = meaasge.getString("content")
            val type = meaasge.getString("type")
            when (type) {
                "userArrivalBroadcast" -> {
                    val jcJson = JSONObject(content!!)
                    var jcInfo = JoinChannelSVGAInfo()
                    jcInfo.sid = jcJson.getLong("sid")
                    jcInfo.ssid = jcJson.getLong("ssid")
                    jcInfo.level = jcJson.getInt("level")
                    jcInfo.nickName = jcJson.getString("nickName")
                    jcInfo.userId = jcJson.getString("userId")

                    // Until the component reports it is initialised, arrivals are cached instead
                    // of posted, so they are not lost.
                    if(privilegeComponentIsInit) {
                        RxBus.getDefault().post(
                            HeyTap_JoinChannelSVGA_EventArgs(jcInfo)
                        );
                    }else{
                        MLog.info(TAG, "userArrivalBroadcast put cache")
                        joinChannelCacheList.add(jcInfo)
                    }
                }
                "levelChange" -> {
                    val jcJson = JSONObject(content!!)
                    val lcInfo = LevelChangeSVGAInfo()
                    lcInfo.level = jcJson.getInt("level")
                    lcInfo.nickName = jcJson.getString("nickName")
                    lcInfo.userId = jcJson.getString("userId")

                    // This fetch runs without notifyJoin so that the stored info picks up the new
                    // level; the event below is posted at once, before the fetch returns.
                    queryUserPrivilegeInfo(false)

                    RxBus.getDefault().post(
                        HeyTap_LevelUpSVGA_EventArgs(lcInfo)
                    );
                }
            }
        } catch (e: Exception) {
            // A missing key or malformed content drops the whole message; a type that matches
            // neither case is ignored without error.
            MLog.error(TAG, "[abc][vivoUserNotifyBroadcastParser]$e")
        }
    }

    override fun isUserPrivilegeComponentIsInit(isInit: Boolean) {
        // Only arrivals that come after this is set to true are posted directly; arrivals already
        // cached stay in the list until it is cleared.
        privilegeComponentIsInit = isInit
    }

    override fun userJoinChannelCacheQueue(): MutableList<JoinChannelSVGAInfo> {
        // Returns the live list, so changes made by the caller affect this object's cache.
        return joinChannelCacheList
    }

    override fun clearJoinChannleCacheQueue() {
        if(!joinChannelCacheList.isNullOrEmpty()) {
            joinChannelCacheList.clear()
        }
    }

}
