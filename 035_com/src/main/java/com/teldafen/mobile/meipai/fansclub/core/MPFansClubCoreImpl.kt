/*
 * Handles the fans-club protocol in both directions. Most request methods fill a protocol object's
 * unsigned fields and hand it to sendEntRequest without waiting. Their replies return as
 * entertainment receive events, and onFansClubReceive filters these by max type and posts
 * fans-club events on the RxBus. Two requests differ: open/renew subscribes to its own single
 * reply and posts the open event directly, and basic info returns its reply stream to the caller.
 * Construction registers protocol classes, then binds the event binder.
 */
package com.teldafen.mobile.meipai.fansclub.core

import com.teldafen.mobile.meipai.fansclub.common.NotifyUtils
import com.teldafen.mobile.meipai.fansclub.event.FanClubRelatRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubAdminRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubChangeNameEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserLevelUpNotify
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserMedalsEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.fansclub.event.MPAnchorFanClubInfoEvent
import com.teldafen.mobile.meipai.fansclub.event.MPUserFanClubPageRspEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable

/**
 * 粉丝团协议：发送请求，收到的回包转成 fansclub/event 下的事件抛到 RxBus。
 */
@DartsRegister(dependent = IMPFansclubCore::class)
class MPFansClubCoreImpl : AbstractBaseCore(), IMPFansclubCore {

    companion object {
        const val TAG = "MPFansClubCoreImpl"
    }

    /**
     * Created on the first onEventBind and reused afterwards; onEventUnBind unbinds through it.
     */
    private var mMPFansClubCoreImplSniperEventBinder: EventBinder<MPFansClubCoreImpl>? = null

    init {
        // Protocol classes are registered before onEventBind starts delivering receive events.
        FansClubProtocol.registerProtocols()
        onEventBind()
    }

    /**
     * The page data arrives later as an MPUserFanClubPageRspEvent built in onFansClubReceive.
     */
    override fun onMobUserFanclubPageReq(userId: Long, anchorId: Long) {
        val req = FansClubProtocol.PMpUserFanClubPageReq()
        req.userid = Uint32(userId)
        req.anchorId = Uint32(anchorId)
        sendEntRequest(req)
    }

    /**
     * The reply arrives later as a FansClubAdminRspEvent.
     */
    override fun onMobFanClubAdminReq(anchorId: Long) {
        val req = FansClubProtocol.PMpFanClubAdminReq()
        req.anchorid = Uint32(anchorId)
        sendEntRequest(req)
    }

    /**
     * The reply arrives as a FansClubChangeNameEvent carrying result, status, button text and tip.
     */
    override fun onMobFanClubChangeNameReq(anchorId: Long, name: String) {
        val req = FansClubProtocol.PMpFanClubChangeNameReq()
        req.anchorUid = Uint32(anchorId)
        req.name = name
        sendEntRequest(req)
    }

    /**
     * This call waits for its own reply via sendAsSingle and posts a FansClubUserOpenEvent, so it
     * does not pass through onFansClubReceive. months and opt are sent unchanged; in this package,
     * the open listener sends opt 1 and the renew listener sends opt 2, each with one month.
     */
    override fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int) {
        val req = FansClubProtocol.PMpOpenUpFanClubReq()
        req.anchorid = Uint32(anchorId)
        req.months = Uint32(months)
        req.opt = Uint32(opt)
        ICoreManagerBase.getEntCore().sendAsSingle(FansClubProtocol.PMpOpenUpFanClubRsp::class.java, req)
                .subscribe({
                    MLog.info(TAG, "onOpenUpFanClubRsp $it")
                    // Unsigned fields become Int or Long for the event, and opt is echoed back,
                    // which lets listeners tell an open from a renewal.
                    RxBus.getDefault().post(FansClubUserOpenEvent(it.result.toInt(), it.retmsg, it.status.toInt(), it.expire.toLong(),
                            it.medal, it.level.toInt(), it.clubname, it.url, it.opt.toInt(), it.extend))
                }, MPFansClubCoreImplOnOpenUpFanClubReqClosure2)
    }

    /**
     * The caller subscribes and handles the reply itself; no bus event is posted for it.
     */
    override fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long): Flowable<FansClubProtocol.PMpAnchorFanClubBasicRsp> {
        val req = FansClubProtocol.PMpAnchorFanClubBasicReq()
        req.uid = Uint32(userUid)
        req.anchorid = Uint32(anchorId)
        return ICoreManagerBase.getEntCore().sendAsFlowable(FansClubProtocol.PMpAnchorFanClubBasicRsp::class.java, req)
    }

    /**
     * start and limit are sent as given, and the reply arrives as an MPAnchorFanClubInfoEvent.
     */
    override fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int) {
        val req = FansClubProtocol.PMpAnchorFanClubInfoReq()
        req.anchorid = Uint32(anchorId)
        req.start = Uint32(start)
        req.limit = Uint32(limit)
        sendEntRequest(req)
    }

    /**
     * The reply arrives as a FanClubRelatRspEvent.
     */
    override fun onQueryFanClubRelatdReq(anchorId: Long) {
        val req = FansClubProtocol.PMpQryFanClubRelatdReq()
        req.anchorid = Uint32(anchorId)
        sendEntRequest(req)
    }

    /**
     * The request carries no user or anchor id, and the reply arrives as a
     * FansClubUserMedalsEvent.
     */
    override fun onPMpQryUserMedalsReq(start: Int, limit: Int) {
        val req = FansClubProtocol.PMpQryUserMedalsReq()
        req.start = Uint32(start)
        req.limit = Uint32(limit)
        sendEntRequest(req)
    }

    /**
     * The reply arrives as a FansClubUserOptMedalEvent that echoes opt.
     */
    override fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int) {
        val req = FansClubProtocol.PMpOptUserMedalsReq()
        req.anchorId = Uint32(anchorId)
        req.opt = Uint32(opt)
        sendEntRequest(req)
    }

    /**
     * 粉丝团消息处理：只处理粉丝团 maxType 的消息
     */
    @BusEvent
    fun onFansClubReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val entProtocol = busEventArgs.protocol
        // Every protocol received by the entertainment core reaches this handler, so messages of
        // other max types are dropped before logging.
        if (entProtocol.maxType != FansClubProtocol.MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB) {
            return
        }
        MLog.info(TAG, "onFansClubReceive $entProtocol")
        // Dispatch is by response class, so a fans-club message of any other class is logged but
        // produces no event.
        when (entProtocol) {
            is FansClubProtocol.PMpUserFanClubPageRsp -> RxBus.getDefault().post(MPUserFanClubPageRspEvent().apply {
                result = entProtocol.result
                status = entProtocol.status
                detailPageUrls = entProtocol.detailPageUrls
                clubInfo = entProtocol.clubInfo
                leaders = entProtocol.leaders
                userInfo = entProtocol.userInfo
                // Each task map is copied into a new mutable map inside a new list, e.g. two task
                // maps become a list of two copies.
                taskInfo = entProtocol.taskInfo.map { it.toMutableMap() }.toMutableList()
                tips = entProtocol.tips
                moneybtn = entProtocol.moneybtn
                extend = entProtocol.extend
            })
            is FansClubProtocol.PMpFanClubAdminRsp -> RxBus.getDefault().post(FansClubAdminRspEvent(entProtocol.result.toInt(),
                    entProtocol.name, entProtocol.status.toInt(), entProtocol.btntext, entProtocol.tips, entProtocol.extend))
            is FansClubProtocol.PMpFanClubChangeNameRsp -> RxBus.getDefault().post(FansClubChangeNameEvent(entProtocol.result.toInt(),
                    entProtocol.status.toInt(), entProtocol.btntext, entProtocol.tip, entProtocol.extend))
            is FansClubProtocol.PMpAnchorFanClubInfoRsp -> RxBus.getDefault().post(MPAnchorFanClubInfoEvent().apply {
                result = entProtocol.result
                retmsg = entProtocol.retmsg
                end = entProtocol.end
                records = entProtocol.records
                nickName = entProtocol.nickName
                avatar = entProtocol.avatar
                ranking = entProtocol.ranking
                topusers = entProtocol.topusers
                finished = entProtocol.finished
                medal = entProtocol.medal
                clubName = entProtocol.clubName
                // members is narrowed from an unsigned value to Int for the event.
                members = entProtocol.members.toInt()
                urls = entProtocol.urls
                extend = entProtocol.extend
            })
            is FansClubProtocol.PMpQryFanClubRelatdRsp -> RxBus.getDefault().post(FanClubRelatRspEvent(entProtocol.retmsg, entProtocol.status.toInt()))
            is FansClubProtocol.PMpQryUserMedalsRsp -> RxBus.getDefault().post(FansClubUserMedalsEvent(entProtocol.result.toInt(),
                    entProtocol.retmsg, entProtocol.end.toInt(), entProtocol.help, entProtocol.medals.map { it.toMutableMap() }.toMutableList(),
                    entProtocol.tips, entProtocol.extends))
            is FansClubProtocol.PMpOptUserMedalsRsp -> RxBus.getDefault().post(FansClubUserOptMedalEvent(entProtocol.result.toInt(),
                    entProtocol.retmsg, entProtocol.opt.toInt(), entProtocol.extends))
            is FansClubProtocol.PMobUserLevelUpNotify -> RxBus.getDefault().post(FansClubUserLevelUpNotify(entProtocol.uid.toLong(),
                    entProtocol.level.toInt(), entProtocol.msg, entProtocol.extend))
            is FansClubProtocol.PMobUserOpenUpNotify -> NotifyUtils.onUserOpenUpNotice(entProtocol.msg)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on the first call only; later calls bind this instance through the
        // same binder.
        if (mMPFansClubCoreImplSniperEventBinder == null) {
            mMPFansClubCoreImplSniperEventBinder = `MPFansClubCoreImpl$$EventBinder`()
        }
        mMPFansClubCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // If onEventBind never ran, the binder is null and only the super call has effect.
        mMPFansClubCoreImplSniperEventBinder?.unBindEvent()
    }
}
