/*
 * Implements ITransLianmaiCore over the ent protocol core. Each request builds a protocol object,
 * sends it through send and maps the response, and checkResult turns a non-zero result into a
 * Single error. Two broadcast subscriptions opened in onDartsCreated drive the shared state:
 * session broadcasts track a pending invitation in pendingSession and connectingUserInfo, and
 * state broadcasts set session, switch the live behave and run a heartbeat. invite, answerInvite
 * and cancel read and clear the same fields.
 */
package com.teldafen.mobile.translianmai.core

import android.os.Bundle
import com.teldafen.mobile.translianmai.component.YiQiBoAcceptComponent
import com.teldafen.mobile.translianmai.data.InvitableAnchorList
import com.teldafen.mobile.translianmai.data.LianmaiSession
import com.teldafen.mobile.translianmai.data.SearchTransAnchorInfo
import com.teldafen.mobile.translianmai.data.TransAnchorInfo
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.teldafen.mobile.translianmai.protocol.LianmaiCancelType
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiAuthReq
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiAuthRsp
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiGetInviteSwitchReq
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiGetInviteSwitchRsp
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiHeartBeatReq
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiHeartBeatRsp
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiInviteListReq
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiInviteListRsp
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiInviteSetSwitchReq
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiInviteSetSwitchRsp
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiSearchAnchorReq
import com.teldafen.mobile.translianmai.protocol.TransChannelLianMaiSearchAnchorRsp
import com.teldafen.mobile.translianmai.protocol.TransChannelLianmaiBroadcast
import com.teldafen.mobile.translianmai.protocol.TransChannelLianmaiStateBroadcast
import com.teldafen.mobile.translianmai.protocol.TransLianMaiAnchorInfo
import com.teldafen.mobile.translianmai.protocol.TransLianmaiProtocolReq
import com.teldafen.mobile.translianmai.protocol.TransLianmaiProtocolRsp
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TransLianmaiCoreImpl : DartsTransfer(), ITransLianmaiCore {
    companion object {
        const val TAG = "TransLianmaiCoreImpl"
        /**
         * Heartbeats start 10 seconds after the link is established and repeat every 10 seconds.
         */
        const val HEART_BEAT_SECONDS = 10L

        // TransLianmaiProtocolReq.operation
        const val OP_DISCONNECT = 1
        const val OP_INVITE = 2
        const val OP_REFUSE = 3
        const val OP_CANCEL = 4
        const val OP_ANSWER = 6

        // 会话广播状态 (LianmaiSession.operation)
        const val SESSION_START = 1
        const val SESSION_REFUSED = 2
        const val SESSION_NORMAL = 3
        const val SESSION_BROKEN = 4
    }

    /**
     * Set only when a state broadcast reports SESSION_NORMAL, and cleared when a later non-normal
     * state names the same id.
     */
    override var session: String = ""
        private set

    /**
     * Filled by a successful invite or an incoming SESSION_START; clearInvite keeps it while a
     * session is active.
     */
    override var connectingUserInfo: TransAnchorInfo? = null
        private set

    /** 邀请中（未应答）的 sessionId */
    private var pendingSession = ""

    private var heartBeat: Disposable? = null

    override fun onDartsCreated() {
        YiQiBoUtil.init(BasicConfig.getInstance().appContext)
        val entCore = ICoreManagerBase.getEntCore()
        entCore.registerBroadcast(TransChannelLianmaiBroadcast::class.java)
            .subscribe({ onSessionBroadcast(it) }, RxUtils.errorConsumer(TAG))
        // A missing state becomes 0, which is not SESSION_NORMAL, so it ends the session if the id
        // matches.
        entCore.registerBroadcast(TransChannelLianmaiStateBroadcast::class.java)
            .subscribe({ onStateBroadcast(it.state?.intValue() ?: 0, it.sessionId) }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Fails on a non-zero result; otherwise true only when authResultCode is 1, so a missing code
     * reads as false.
     */
    override fun checkAuth(): Single<Boolean> =
        send(TransChannelLianMaiAuthRsp::class.java, TransChannelLianMaiAuthReq())
            .map { checkResult(it.result, it); it.authResultCode?.intValue() == 1 }

    override fun getInviteSwitch(): Single<Map<Int, Boolean>> =
        send(TransChannelLianMaiGetInviteSwitchRsp::class.java, TransChannelLianMaiGetInviteSwitchReq())
            .map { checkResult(it.result, it); it.switchMap.toSwitches() }

    override fun setInviteSwitch(switchMap: Map<Int, Boolean>): Single<Map<Int, Boolean>> {
        val req = TransChannelLianMaiInviteSetSwitchReq()
        // true is sent as 1 and false as 0, so {1: true, 2: false} becomes {Uint8(1): 1, Uint8(2):
        // 0}.
        req.switchTypeMap = switchMap.map { Uint8(it.key) to Uint32(if (it.value) 1 else 0) }.toMap(HashMap())
        return send(TransChannelLianMaiInviteSetSwitchRsp::class.java, req)
            .map { checkResult(it.result, it); it.switchTypeMap.toSwitches() }
    }

    override fun getInvitableList(type: Int, pageIndex: Int, pageSize: Int): Single<InvitableAnchorList> {
        val req = TransChannelLianMaiInviteListReq()
        req.type = Uint8(type)
        req.pageIndex = Uint32(pageIndex)
        req.pageSize = Uint32(pageSize)
        return send(TransChannelLianMaiInviteListRsp::class.java, req).map {
            checkResult(it.result, it)
            // A missing pageIndex falls back to the requested page and a missing totalNum to 0;
            // extendInfo is copied into a new HashMap.
            InvitableAnchorList(type, 0, it.pageIndex?.intValue() ?: pageIndex, it.totalNum?.intValue() ?: 0,
                it.list.map { info -> info.toAnchor() }, HashMap(it.extendInfo))
        }
    }

    override fun searchLianmaiAnchor(yyid: Long): Single<SearchTransAnchorInfo> {
        val req = TransChannelLianMaiSearchAnchorReq()
        req.yyNo = Uint32(yyid)
        return send(TransChannelLianMaiSearchAnchorRsp::class.java, req).map {
            checkResult(it.result, it)
            val a = it.anchorInfo.toAnchor()
            // A missing searchResultCode becomes UNKNOWN_ERROR; the anchor fields come from
            // toAnchor, so the status is narrowed to a byte first.
            SearchTransAnchorInfo(it.searchResultCode?.intValue() ?: SearchTransAnchorInfo.UNKNOWN_ERROR,
                a.status, a.uid, a.topSid, a.subSid, a.name, a.logoUrl, a.extendInfo)
        }
    }

    override fun invite(info: TransAnchorInfo): Single<Int> =
        operate(OP_INVITE, "", info.uid, info.topSid, info.subSid, HashMap()).map {
            // Unlike the other requests, a non-zero result is not an error: it emits the status
            // from extendInfo, or INVALIDATE when that key is absent or not numeric.
            if (it.result?.intValue() == 0) {
                // Only a successful invite records the pending session and the target that
                // answerInvite and cancel use later.
                pendingSession = it.sessionId
                connectingUserInfo = info
                TransAnchorInfo.INVITE_OK
            } else {
                it.extendInfo["status"]?.toIntOrNull() ?: TransAnchorInfo.INVALIDATE
            }
        }

    override fun answerInvite(accept: Boolean): Single<Boolean> {
        // Without a known inviter, no request is sent and false is emitted.
        val target = connectingUserInfo ?: return Single.just(false)
        return operate(if (accept) OP_ANSWER else OP_REFUSE, pendingSession, target.uid, target.topSid,
            target.subSid, HashMap()).map {
            // A refusal drops the pending invite whatever the server answers; an acceptance keeps
            // it until SESSION_NORMAL arrives.
            if (!accept) clearInvite()
            it.result?.intValue() == 0
        }
    }

    override fun cancel(uid: Long, topSid: Long, subSid: Long, type: String): Single<Boolean> {
        // EXIT_CANCEL disconnects the active session; any other type cancels the pending
        // invitation, and the type is echoed in extendInfo under cancelType.
        val exit = type == LianmaiCancelType.EXIT_CANCEL
        return operate(if (exit) OP_DISCONNECT else OP_CANCEL, if (exit) session else pendingSession,
            uid, topSid, subSid, hashMapOf("cancelType" to type)).map {
            // Only a non-exit cancel clears the invite here; an exit waits for the state broadcast
            // to clear session.
            if (!exit) clearInvite()
            it.result?.intValue() == 0
        }
    }

    private fun operate(op: Int, sessionId: String, uid: Long, topSid: Long, subSid: Long,
                        extendInfo: MutableMap<String, String>): Single<TransLianmaiProtocolRsp> {
        val req = TransLianmaiProtocolReq()
        req.operation = Uint32(op)
        req.sessionId = sessionId
        req.targetUid = Uint32(uid)
        req.targetTopCid = Uint32(topSid)
        req.targetSubCid = Uint32(subSid)
        req.extendInfo = extendInfo
        return send(TransLianmaiProtocolRsp::class.java, req)
    }

    /** 对方的邀请、应答、取消（0x440|3）：邀请弹出接受弹窗，其余交给 RxBus 上的界面 */
    private fun onSessionBroadcast(b: TransChannelLianmaiBroadcast) {
        MLog.info(TAG, "onSessionBroadcast: $b")
        val event = LianmaiSession(b.operation?.intValue() ?: 0, b.sessionId, b.targetUid?.longValue() ?: 0,
            b.targetTopCid?.longValue() ?: 0, b.targetSubCid?.longValue() ?: 0, b.terminalType?.intValue() ?: 0,
            b.extendInfo)
        when (event.operation) {
            SESSION_START -> {
                // An incoming invitation replaces any earlier pending one; the inviter's name and
                // logo come from extendInfo and default to empty.
                pendingSession = event.sessionId
                val inviter = TransAnchorInfo(TransAnchorInfo.INVITE_OK, event.targetUid, event.targetSid,
                    event.targetSsid, event.extendInfo["name"] ?: "", event.extendInfo["logoUrl"] ?: "")
                connectingUserInfo = inviter
                // With no component fragment manager the dialog is skipped, though the state above
                // is still recorded.
                YiQiBoUtil.getComponentChildFragmentManager()?.let { fm ->
                    YiQiBoAcceptComponent().apply {
                        arguments = Bundle().apply { putParcelable(YiQiBoUtil.KEY_ANCHOR_INFO, inviter) }
                    }.show(fm, YiQiBoAcceptComponent.TAG)
                }
            }
            SESSION_NORMAL -> pendingSession = ""
            // Only a refusal or break of the current pending session clears it, so a late
            // broadcast for an older session is ignored.
            SESSION_REFUSED, SESSION_BROKEN -> if (event.sessionId == pendingSession) clearInvite()
        }
        // Posted after the state changes above, so subscribers reading this core see the updated
        // fields; every operation, including unknown ones, is posted.
        RxBus.getDefault().post(event)
    }

    /** 房间的跨频道连麦状态（0x440|0x12）：连麦中切换开播画面并保活 */
    private fun onStateBroadcast(state: Int, sessionId: String) {
        MLog.info(TAG, "onStateBroadcast: state = $state, sessionId = $sessionId")
        // A normal state starts or restarts the link for sessionId; any other state matters only
        // for the current session.
        if (state == SESSION_NORMAL) {
            session = sessionId
            setBehave(LiveConfigType.CrossLianMai)
            RxUtils.dispose(heartBeat)
            // Each tick sends one heartbeat, and a failed send is logged and turned into an empty
            // Maybe so the interval keeps running. A reply whose state is not SESSION_NORMAL ends
            // the session by the same path as a broken state broadcast, which also disposes this
            // heartbeat.
            heartBeat = Flowable.interval(HEART_BEAT_SECONDS, HEART_BEAT_SECONDS, TimeUnit.SECONDS)
                .flatMapMaybe { send(TransChannelLianMaiHeartBeatRsp::class.java,
                    TransChannelLianMaiHeartBeatReq().apply { this.sessionId = sessionId })
                    .doOnError(RxUtils.errorConsumer(TAG)).toMaybe().onErrorComplete() }
                .subscribe({ if (it.state?.intValue() != SESSION_NORMAL) onStateBroadcast(SESSION_BROKEN, sessionId) },
                    RxUtils.errorConsumer(TAG))
        } else if (sessionId == session) {
            session = ""
            connectingUserInfo = null
            RxUtils.dispose(heartBeat)
            setBehave(LiveConfigType.Normal)
        }
    }

    private fun setBehave(behave: LiveConfigType) {
        // If the core, its module or curBehave is null, nothing is set.
        ICoreManagerBase.getCore(IAnchorLiveViewModuleCore::class.java)?.anchorLiveViewModule?.curBehave?.value = behave
    }

    private fun clearInvite() {
        pendingSession = ""
        // connectingUserInfo stays while a session is active, because it then names the linked
        // partner.
        if (session.isEmpty()) connectingUserInfo = null
    }

    private fun <T : com.yymobile.core.ent.protos.IEntProtocol> send(rsp: Class<T>, req: com.yymobile.core.ent.protos.IEntProtocol): Single<T> {
        MLog.info(TAG, "send: $req")
        return ICoreManagerBase.getEntCore().sendAsSingle(rsp, req)
    }

    private fun checkResult(result: Uint32?, rsp: Any) {
        // A null result also fails; thrown inside map, the exception becomes the Single's error.
        if (result?.intValue() != 0) throw IllegalStateException("failed: $rsp")
    }

    /**
     * A value of 1 maps to true and any other value to false, so {1: 1, 2: 0} gives {1: true, 2:
     * false}.
     */
    private fun Map<Uint8, Uint32>.toSwitches(): Map<Int, Boolean> =
        entries.associate { it.key.intValue() to (it.value.intValue() == 1) }

    /**
     * The status passes through toByte, so values above 127 wrap around (200 becomes -56); missing
     * numbers become 0 and extendInfo is copied.
     */
    private fun TransLianMaiAnchorInfo.toAnchor() = TransAnchorInfo(status?.intValue()?.toByte()?.toInt() ?: 0,
        uid?.longValue() ?: 0, topCid?.longValue() ?: 0, subCid?.longValue() ?: 0, name, logoUrl, HashMap(extendInfo))
}
