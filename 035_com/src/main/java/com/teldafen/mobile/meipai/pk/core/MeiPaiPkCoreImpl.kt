/*
 * Keeps the PK state of the channel's current top-mic anchor and republishes it. State arrives two
 * ways: PkStatusNotify broadcasts subscribed in init and QueryPkStatusRsp replies to reqPkLoad;
 * both are dropped unless their anchorUid matches the current top mic, and both reach update on
 * the main thread. update rebuilds pkStatusInfo, emits it on a PublishProcessor and posts an RxBus
 * event when a punishment phase ends. Invite-again, stop-count and stop requests answer through
 * RxBus events, while the invite and config queries return their Singles to the caller.
 */
package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.event.EventPkInveteAgainRsp
import com.teldafen.mobile.meipai.pk.event.EventPubOverCanclePkAgain
import com.teldafen.mobile.meipai.pk.event.EventQueryStopPkCount
import com.teldafen.mobile.meipai.pk.event.EventStopPkRsp
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import nano.MeipaiPk

@DartsRegister(dependent = IMeiPaiPkCore::class)
class MeiPaiPkCoreImpl : IMeiPaiPkCore {

    companion object {
        private const val TAG = "MeiPaiPkCoreImpl"
    }

    /**
     * Replaced as a whole, never mutated in place by this class, so a reference a subscriber holds
     * keeps its old values.
     */
    override var pkStatusInfo = PkStatusInfo()
        private set

    private val network = ICoreManagerBase.getEntCore()

    /**
     * Keeps no latest value: subscribers see only updates after they subscribe, so current state
     * must be read from pkStatusInfo.
     */
    private val updates = PublishProcessor.create<PkStatusInfo>()

    /** PK 属于当前频道的主播 */
    private fun anchorUid() = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    init {
        // The broadcast subscription lives with this core instance; a notify for another anchor is
        // ignored.
        network.registerBroadcast(MeipaiPk.PkStatusNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it.anchorUid == anchorUid()) update(it.status) }, RxUtils.errorConsumer(TAG))
    }

    override fun registerPkStatus(): Flowable<PkStatusInfo> = updates

    override fun isInMeiPaiPkTemplate() = pkStatusInfo.type != 0

    override fun resetData() {
        // Resets without emitting to updates, so subscribers are not told of the reset.
        pkStatusInfo = PkStatusInfo()
    }

    override fun reqPkLoad() {
        // The anchor is read at send time and again when the reply lands; if the top mic changed
        // in between, the reply is discarded.
        val req = MeipaiPk.QueryPkStatusReq().apply { anchorUid = anchorUid() }
        network.sendAsSingle(MeipaiPk.QueryPkStatusRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it.anchorUid == anchorUid()) update(it.status) }, RxUtils.errorConsumer(TAG))
    }

    override fun reqInviteAgain(uid: Long) {
        // Invites the given uid rather than the current anchor; result, msg and leftTime are
        // reposted as EventPkInveteAgainRsp.
        network.sendAsSingle(MeipaiPk.InviteAgainRsp::class.java, MeipaiPk.InviteAgainReq().apply { this.uid = uid })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ RxBus.getDefault().post(EventPkInveteAgainRsp(it.result, it.msg, it.leftTime)) },
                        RxUtils.errorConsumer(TAG))
    }

    override fun reqQueryStopPkCount() {
        // result, msg, totalTimes and leftTimes are forwarded unchanged in EventQueryStopPkCount.
        network.sendAsSingle(MeipaiPk.QueryStopPkCountRsp::class.java, MeipaiPk.QueryStopPkCountReq().apply { anchorUid = anchorUid() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ RxBus.getDefault().post(EventQueryStopPkCount(it.result, it.msg, it.totalTimes, it.leftTimes)) },
                        RxUtils.errorConsumer(TAG))
    }

    override fun reqStopPk() {
        // Posts EventStopPkRsp only; pkStatusInfo is not touched here.
        network.sendAsSingle(MeipaiPk.StopPkRsp::class.java, MeipaiPk.StopPkReq().apply { anchorUid = anchorUid() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ RxBus.getDefault().post(EventStopPkRsp(it.result, it.msg)) }, RxUtils.errorConsumer(TAG))
    }

    /**
     * These return the network Single without observeOn, unlike the methods above, so callers
     * subscribe and choose the thread.
     */
    override fun reqPkRecommend() = network.sendAsSingle(MeiPaiPkProtocols.PMeipaiPKRecommendRsp::class.java, MeiPaiPkProtocols.PMeipaiPKRecommendReq())

    override fun reqPkFriend() = network.sendAsSingle(MeiPaiPkProtocols.PMeipaiPKFriendRsp::class.java, MeiPaiPkProtocols.PMeipaiPKFriendReq())

    override fun reqPkSearchFriend(keyword: String) =
            network.sendAsSingle(MeiPaiPkProtocols.PMeipaiPKSearchFriendRsp::class.java, MeiPaiPkProtocols.PMeipaiPKSearchFriendReq(keyword))

    /**
     * The reply is read as a PMeipaiPKNotify, the Single's only value.
     */
    override fun reqInviteWithCallBack(uid: Long) =
            network.sendAsSingle(MeiPaiPkProtocols.PMeipaiPKNotify::class.java, MeiPaiPkProtocols.PMeipaiPKInviteReq(uid))

    /**
     * Caller entries are copied into the request's extendInfo map; a null map sends the request
     * without extras.
     */
    override fun reqPKGetFriendConfigReq(extendInfo: Map<String, String>?) = network.sendAsSingle(
            MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp::class.java,
            MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigReq().apply { extendInfo?.let { this.extendInfo.putAll(it) } })

    override fun reqPKFriPKSwitch(stype: Int, optype: Int, extendInfo: Map<String, String>?) = network.sendAsSingle(
            MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp::class.java,
            MeiPaiPkProtocols.PMeipaiPKFriPKSwitchReq(stype, optype).apply { extendInfo?.let { this.extendInfo.putAll(it) } })

    /** 新状态替换旧状态后发给订阅者；惩罚时间走完（6 -> 0）时再来一局随之取消 */
    private fun update(status: MeipaiPk.PkStatus?) {
        // A null status is replaced by a new PkStatus, whose default field values are then copied.
        val s = status ?: MeipaiPk.PkStatus()
        // Captured before the swap so the 6 to 0 transition can be detected below.
        val lastType = pkStatusInfo.type
        // Copies each listed field into a new PkStatusInfo; fields not listed keep PkStatusInfo's
        // defaults.
        pkStatusInfo = PkStatusInfo().apply {
            state = s.state; type = s.type; result = s.result; errDesc = s.errDesc
            rightUid = s.rightUid; rtopcid = s.rtopcid; rsubcid = s.rsubcid; rstatus = s.rstatus
            needChangeColor = s.needChangeColor; endResult = s.endResult
            winArUrl = s.winArUrl; loseArUrl = s.loseArUrl; leftTime = s.leftTime; punishmentTime = s.punishmentTime
            isAgainPk = s.isAgainPk; isInvAgain = s.isInvAgain; againIvLeftSec = s.againIvLeftSec
            leftScore = s.leftScore; rightScore = s.rightScore; aheadStop = s.aheadStop; ivOpponentUid = s.ivOpponentUid
        }
        // Example: previous type 6 and new type 0 posts EventPubOverCanclePkAgain; 3 to 0, or 6 to
        // 6, posts nothing.
        if (lastType == 6 && pkStatusInfo.type == 0) {
            RxBus.getDefault().post(EventPubOverCanclePkAgain())
        }
        // The cancel event is posted before subscribers get the new state.
        updates.onNext(pkStatusInfo)
    }
}
