/*
 * Turns live-room events into LiveData for a program info panel: the constructor subscribes to
 * RxBus channel events, subscribe results and repository broadcasts, and each handler writes one
 * or more of the MutableLiveData fields. Joining a channel fetches the audience list and guard
 * info, and an update to the channel info fetches anchor info, follow status and guard info again.
 * Audience lists from the broadcast and from the explicit request both go through
 * dealWithAudienceList, which removes the anchor and, for audience members, puts the current user
 * first. Every Rx subscription shares one CompositeDisposable, and onCleared disposes it and
 * detaches the follow callback, blacklist listener and event binder that init attached.
 */
package com.teldafen.mobile.meipai.program.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.api.MP2YYFollowAction
import com.teldafen.mobile.meipai.api.MPFollowCallback
import com.teldafen.mobile.meipai.blacklist.IBlackListInfoNotify
import com.teldafen.mobile.meipai.blacklist.MeipaiBlackListCore
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPEggInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPQueryGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardExpireTipEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent
import com.teldafen.mobile.meipai.mpapi.impl.MP2YYFollowActionImpl
import com.teldafen.mobile.meipai.program.core.MPPopularityAndTimesEvent
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.repository.MeipaiProgramInfoRepository
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

class MeiPaiProgramInfoViewModel(val programInfoRepository: MeipaiProgramInfoRepository) : ViewModel(), EventCompat {

    companion object {
        const val TAG = "MeiPaiProgramInfoViewModel"
    }

    /**
     * Holds the init subscriptions and every subscription made by later request calls, so repeated
     * requests add up here until onCleared clears them all.
     */
    private val mDisposable: CompositeDisposable = CompositeDisposable()
    val mAnchorInfo: MutableLiveData<MPBasicUserInfo> = MutableLiveData()
    val mGuardInfo: MutableLiveData<MPTopGuardChangeEvent> = MutableLiveData()
    val mAudienceList: MutableLiveData<List<AudienceEntity>> = MutableLiveData()
    val mPopularityAndTimes: MutableLiveData<PopularityEntity> = MutableLiveData()
    /**
     * Set only from the result of subscribeAnchor, while mEventIsSubscribe below follows
     * subscribe/unsubscribe result events and blacklist notifications.
     */
    var mIsSubscribe: MutableLiveData<Boolean> = MutableLiveData()
    var mEventIsSubscribe: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Goes true on the first guard expire event and is never set back to false in this class, so
     * observers get the tip once per ViewModel.
     */
    var mIsExpireTip: MutableLiveData<Boolean> = MutableLiveData()
    var mAnchorLevel: MutableLiveData<Int> = MutableLiveData()
    /**
     * Only ever set to true, on leaving the channel, so each leave re-emits true to observers.
     */
    var mCleanAnchorInfo: MutableLiveData<Boolean> = MutableLiveData()
    var mAnchorFollowStatus: MutableLiveData<Boolean> = MutableLiveData()
    // true when the audience list is shown to the anchor rather than to an audience member
    var mIsFromStartLive: Boolean = false
    /**
     * True after any popularity event and reset to false on leaving the channel.
     */
    var mHasReceivePopularityBroadcast: Boolean = false
    /**
     * Overwritten by every expire tip event, even when the tip flag is already true.
     */
    var guardInfomation : MPQueryGuardInfo? = null

    /**
     * Created on the first onEventBind call and reused after that.
     */
    private var mMeiPaiProgramInfoViewModelSniperEventBinder: EventBinder<MeiPaiProgramInfoViewModel>? = null

    /**
     * Both lateinit listeners are assigned in init, so onCleared can safely reference
     * blackListListener.
     */
    private lateinit var followStatusCallback: MPFollowCallback

    private lateinit var blackListListener: IBlackListInfoNotify

    init {
        // Binds the @BusEvent handlers first, so guard events delivered while the rest of init
        // runs can already reach this instance.
        onEventBind()

        MLog.info(TAG, "-- init")
        // Each popularity event is wrapped into a PopularityEntity and also marks that a broadcast
        // has arrived.
        mDisposable.add(RxBus.getDefault().register(MPPopularityAndTimesEvent::class.java).subscribe(Consumer {
            MLog.info(TAG, "-- MPPopularityAndTimesEvent popularity = " + it.popularity + ", times = " + it.times)
            mHasReceivePopularityBroadcast = true
            val entity = PopularityEntity(it.popularity, it.times)
            mPopularityAndTimes.value = entity
        }, MeiPaiProgramInfoViewModelClosure2))

        // Runs after the popularity listener above is registered.
        PopularityAndTimesReceiver.lazyInit()

        // Level broadcasts are handled on the main thread so the LiveData can be set directly.
        mDisposable.add(programInfoRepository.registerAnchorLevelBroadcast()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "-- registerAnchorLevelBroadcast type = " + it.type + ", level = " + it.level)
                    // only broadcasts of type 5 update the anchor level
                    if (it.type == 5) {
                        mAnchorLevel.value = it.level
                    }
                }, MeiPaiProgramInfoViewModelClosure4))

        // A successful join loads the audience list and guard info for the new channel.
        mDisposable.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                .subscribe(Consumer {
                    MLog.info(TAG, "-- IChannelLinkClient_onJoinChannelSuccess_EventArgs join channel success")
                    requestPreAudienceList()
                    queryUserGuardInfo()
                }, MeiPaiProgramInfoViewModelClosure6))

        // An update to the channel info can change the anchor, so anchor info, follow status and
        // guard info are all fetched again.
        mDisposable.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                .subscribe(Consumer {
                    MLog.info(TAG, "-- IChannelLinkClient_updateCurrentChannelInfo_EventArgs update channel info")
                    requestAnchorInfo()
                    requestFollowStatus()
                    queryUserGuardInfo()
                }, MeiPaiProgramInfoViewModelClosure8))

        // Resets the popularity flag so a new channel starts without it, and signals observers to
        // clear the shown anchor.
        mDisposable.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "-- IChannelLinkClient_leaveCurrentChannel_EventArgs")
                    mHasReceivePopularityBroadcast = false
                    mCleanAnchorInfo.value = true
                }, MeiPaiProgramInfoViewModelClosure10))

        // Broadcast items are mapped into audience lists and share the processing used for
        // requested lists; in RxJava an error ends this stream after being logged, so later
        // broadcasts are not handled.
        mDisposable.add(programInfoRepository.registerAudienceListBroadcast().observeOn(AndroidSchedulers.mainThread())
                .map(MeiPaiProgramInfoViewModelClosure11)
                .subscribe(Consumer {
                    MLog.info(TAG, "-- registerAudienceListBroadcast info: ${it}")
                    dealWithAudienceList(it)
                }, Consumer<Throwable> { error ->
                    MLog.error(TAG, "-- registerAudienceListBroadcast error msg: ${error.message}")
                }))

        // Only successful results change the state; a failed unsubscribe leaves the previous
        // value.
        mDisposable.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.success) {
                        mEventIsSubscribe.value = false
                    }
                }, MeiPaiProgramInfoViewModelClosure14))

        // Only successful results change the state; a failed subscribe leaves the previous value.
        mDisposable.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.success) {
                        mEventIsSubscribe.value = true
                    }
                }, MeiPaiProgramInfoViewModelClosure16))

        // On any follow change the follow status is fetched again and the user info cache is
        // cleared.
        followStatusCallback = object : MPFollowCallback {
            override fun followStatusChange() {
                MLog.info(TAG, "followStatusChange")
                requestFollowStatus()
                MeiPaiUserInfoCore.clearCache()
            }
        }
        // Only a blacklisting of the currently loaded anchor counts; before anchor info arrives
        // the value is null and nothing changes.
        blackListListener = object : IBlackListInfoNotify {
            override fun notifyIntoBlackList(targetUid: Long) {
                MLog.info(TAG, "notifyIntoBlackList: uid = ${targetUid}, anchor uid = ${mAnchorInfo.value?.uid}")
                if (mAnchorInfo.value != null && mAnchorInfo.value!!.uid == targetUid) {
                    mEventIsSubscribe.value = false
                }
            }
        }
        // The callback is attached only when the bridged API is this implementation type;
        // otherwise follow changes do not reach this ViewModel.
        val followAction = ApiBridge.getApi(MP2YYFollowAction::class.java)
        if (followAction is MP2YYFollowActionImpl) {
            followAction.setFollowCallback(followStatusCallback)
        }
        MeipaiBlackListCore.addListener(blackListListener)
    }

    /**
     * When the user is not logged in nothing is requested and mIsSubscribe keeps its value.
     */
    fun subscribeAnchor() {
        CommonPref.instance()
        if (LoginUtil.isLogined()) {
            // The id is read again for the statistic when the result arrives, so it reports the
            // top mic at that moment.
            val anchorId: Long = getAnchorId()
            mDisposable.add(MeipaiSubscribeCore.subscribe(anchorId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        MLog.info(TAG, "-- subscribeAnchor isSubscribe: $it")
                        mIsSubscribe.value = it
                        MPAudienceLiveStatistic.clickAnchorFollow(getAnchorId())
                    }, MeiPaiProgramInfoViewModelSubscribeAnchorClosure2))
        }
    }

    /**
     * If the first request fails it is retried once with a fresh request; a second failure goes to
     * the error consumer and leaves mAnchorInfo unchanged.
     */
    fun requestAnchorInfo() {
        mDisposable.add(programInfoRepository.requestAnchorInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error ->
                    MLog.error(TAG, "-- requestAnchorInfo first time error msg: ${error.message}")
                    programInfoRepository.requestAnchorInfo().observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe(Consumer {
                    MLog.info(TAG, "-- requestAnchorInfo resp info: ${it}")
                    mAnchorInfo.value = it
                }, MeiPaiProgramInfoViewModelRequestAnchorInfoClosure3))
    }

    /**
     * Uses the current top mic id as the anchor whose follow status is queried.
     */
    fun requestFollowStatus() {
        val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        mDisposable.add(ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java).requestFollowStatus(anchorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "-- requestFollowStatus FollowStatus resp: ${it}")
                    mAnchorFollowStatus.value = it
                }, MeiPaiProgramInfoViewModelRequestFollowStatusClosure2))
    }

    /**
     * sid and ssid are read once at call time and reused when the async video info query returns.
     */
    fun requestPreAudienceList() {
        val sid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        val ssid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        // The anchor side takes the act id from the anchor live core and skips the request when it
        // is null; the audience side derives it from the current video info.
        if (mIsFromStartLive) {
            val core = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)
            val actId = (core as IAnchorLiveCore).currentAnchorInfo?.actid
            if (actId != null) {
                requestAudienceList(sid, ssid, actId)
            }
        } else {
            mDisposable.add(MPVideoInfoMgr.queryCurrentVideoInfo()
                    .map(MeiPaiProgramInfoViewModelRequestPreAudienceListClosure2)
                    .subscribe(Consumer {
                        requestAudienceList(sid, ssid, it)
                    }, MeiPaiProgramInfoViewModelRequestPreAudienceListClosure4))
        }
    }

    /**
     * Passes the logged-in uid along with the channel ids and act id.
     */
    private fun requestAudienceList(sid: Long, ssid: Long, actId: String) {
        MLog.info(TAG, "-- requestAudienceList sid = " + sid + ", ssid = " + ssid + ", actId = " + actId)
        mDisposable.add(programInfoRepository.requestAudienceList(sid, ssid, actId, LoginUtil.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "-- requestAudienceList list = " + it)
                    dealWithAudienceList(it)
                }, MeiPaiProgramInfoViewModelRequestAudienceListClosure2))
    }

    /**
     * Edits the given list in place before publishing it. Example for an audience member U with
     * anchor A: [A, B, U(consumeTop 0)] loses A to give [B, U], then U moves to the front, giving
     * [U, B].
     */
    private fun dealWithAudienceList(audienceList: ArrayList<AudienceEntity>) {
        if (mIsFromStartLive) {
            MLog.info(TAG, "-- dealWithAudienceList from anchor")
            val anchorId = getAnchorId()
            if (audienceList.any { it.uid == anchorId }) {
                // find returns the first match, so only one anchor entry is removed.
                audienceList.remove(audienceList.find { it.uid == anchorId })
            }
            mAudienceList.value = audienceList
        } else {
            MLog.info(TAG, "-- dealWithAudienceList from audience")
            val audienceId = LoginUtil.getUid()
            val anchorId = getAnchorId()
            if (audienceList.any { it.uid == anchorId }) {
                audienceList.remove(audienceList.find { it.uid == anchorId })
            }
            // The list is published synchronously when the user is already in it or not logged in;
            // a logged-in user missing from the list is fetched first.
            if (audienceList.any { it.uid == audienceId } || !LoginUtil.isLogined()) {
                val audienceEntity = audienceList.find { it.uid == audienceId }
                MLog.info(TAG, "-- dealWithAudienceList audienceEntity1 = " + audienceEntity)
                if (audienceEntity != null) {
                    // Only an entry with consumeTop 0 is moved to the front; any other value keeps
                    // its position in the list.
                    if (audienceEntity.consumeTop == 0) {
                        audienceList.remove(audienceEntity)
                        audienceList.add(0, audienceEntity)
                        mAudienceList.value = audienceList
                    } else {
                        mAudienceList.value = audienceList
                    }
                } else {
                    // Reached only when not logged in, since the other branch guarantees a match.
                    MLog.info(TAG, "-- dealWithAudienceList no login update list")
                    mAudienceList.value = audienceList
                }
            } else {
                // The list is published only after the user's basic info arrives; if that request
                // fails, nothing from this call is published.
                mDisposable.add(MeiPaiUserInfoCore.requestMPBasicUserInfo(audienceId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, "-- dealWithAudienceList info: ${it.avatar}")
                            // The added entry carries the user's uid and avatar with both numeric
                            // fields set to 0.
                            val audienceEntity: AudienceEntity = AudienceEntity(audienceId, it.avatar, 0, 0)
                            audienceList.add(0, audienceEntity)
                            mAudienceList.value = audienceList
                            MLog.info(TAG, "-- dealWithAudienceList audienceList size = " + audienceList.size)
                        }, MeiPaiProgramInfoViewModelDealWithAudienceListClosure2))
            }
        }
    }

    /**
     * The anchor id is always the channel's current top mic id, read fresh on each call.
     */
    fun getAnchorId(): Long = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    @BusEvent
    fun onTopGuardChange(event: MPTopGuardChangeEvent) {
        MLog.info(TAG, "-- onTopGuardChange event = $event")
        // Publishes the event itself so observers read the guard details from it.
        mGuardInfo.value = event
    }

    // builds the guard egg chat message for the user in the event, if the uid is numeric
    @BusEvent
    fun onMPEggInfo(event: MPEggInfo) {
        MLog.info(TAG, "-- onMPEggInfo event = $event")
        // Skips events whose uid is null or not a number, so the non-null assertion below cannot
        // fail.
        if(event.uid?.toLongOrNull() != null){
            val msg = "已守护主播5200金钻礼物，与主播的感情极速升温中，爱神丘比特送来祝福"
            MPCMTextFactory.create(event.uid!!.toLong(), MeiPaiProgramInfoViewModelOnMPEggInfoClosure(msg))
        }
    }

    fun queryUserGuardInfo() {
        MLog.info(TAG,"-- queryUserGuardInfo")
        // Queries the guard configuration first, then the current user's guard info for the
        // current anchor.
        ICoreManagerBase.getCore(IMPGuardCore::class.java).queryMPGuardConf()
        ICoreManagerBase.getCore(IMPGuardCore::class.java).queryUserGuardInfo(getAnchorId())
    }

    @BusEvent
    fun onExpireTipEvent(event: MPGuardExpireTipEvent){
        MLog.info(TAG,"-- onExpireTipEvent")
        guardInfomation = event.guardInfomation
        // The flag is checked after storing the info, so later events refresh guardInfomation
        // without re-emitting the tip.
        if (mIsExpireTip.value == true) {
            MLog.info(TAG, "-- onExpireTipEvent mIsExpireTip!!.value == true ")
            return
        }
        mIsExpireTip.value = true
    }

    override fun onEventBind() {
        if (mMeiPaiProgramInfoViewModelSniperEventBinder == null) {
            mMeiPaiProgramInfoViewModelSniperEventBinder = `MeiPaiProgramInfoViewModel$$EventBinder`()
        }
        // Binds this instance each time it is called, reusing the same binder.
        mMeiPaiProgramInfoViewModelSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Does nothing if binding never happened.
        if (mMeiPaiProgramInfoViewModelSniperEventBinder != null) {
            mMeiPaiProgramInfoViewModelSniperEventBinder!!.unBindEvent()
        }
    }

    override fun onCleared() {
        // Disposes every pending request and broadcast subscription so no callback writes LiveData
        // after clearing.
        mDisposable.clear()
        val followAction = ApiBridge.getApi(MP2YYFollowAction::class.java)
        // Mirrors the type check in init so the callback is only removed where it was set.
        if (followAction is MP2YYFollowActionImpl) {
            followAction.setFollowCallback(null)
        }
        MeipaiBlackListCore.removeListener(blackListListener)
        super.onCleared()
        // Unbinds bus events last, after the Rx and listener cleanup above.
        onEventUnBind()
    }
}
