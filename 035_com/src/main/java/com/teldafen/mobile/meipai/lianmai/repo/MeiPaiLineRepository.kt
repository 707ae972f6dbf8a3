/*
 * Bridges the line-linking (连麦) repository interface to the ent network core. Outgoing operations
 * build a request message from their arguments and send it with `sendAsSingle`. Most of them pass
 * the result through `onNetworkErrorReturn`, which turns transport failures into
 * `LineNetworkException`. Incoming notifications come from `registerBroadcast` as Flowables, and
 * each notify is mapped into an `InvitationLetter`, `InviteResult` or `LineOver`. The only state
 * shared across calls is the network core, which is fetched once when the repository is
 * constructed.
 */
package com.teldafen.mobile.meipai.lianmai.repo

import android.os.SystemClock

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineNetworkException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.DefaultEntRetryPolicy
import com.yymobile.core.ent.EntError
import com.yymobile.core.ent.IEntCore

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.io.IOException
import java.net.HttpRetryException

import nano.MeipaiLianMai.AcceptNotify
import nano.MeipaiLianMai.AcceptReq
import nano.MeipaiLianMai.AcceptRsp
import nano.MeipaiLianMai.CancelNotify
import nano.MeipaiLianMai.CancelReq
import nano.MeipaiLianMai.CancelRsp
import nano.MeipaiLianMai.HeartBeatReq
import nano.MeipaiLianMai.HeartBeatRsp
import nano.MeipaiLianMai.InviteNotify
import nano.MeipaiLianMai.InviteReq
import nano.MeipaiLianMai.InviteRsp
import nano.MeipaiLianMai.QrySessionInfoReq
import nano.MeipaiLianMai.QrySessionInfoRsp
import nano.MeipaiLianMai.SeatInfo
import nano.MeipaiLianMai.SimpleAuthReq
import nano.MeipaiLianMai.SimpleAuthRsp

@DartsRegister(dependent = LineRepository::class)
class MeiPaiLineRepository : LineRepository {
    /**
     * Resolved once at construction; every request and broadcast subscription in this class goes
     * through this one core instance.
     */
    private val network: IEntCore = ICoreManagerBase.getEntCore()

    /**
     * 发送邀请连麦请求
     *
     * @param invitee 被邀请人
     * @param type 连麦类型
     */
    override fun sendInviteReq(invitee: List<LineSeatInfo>, type: LineType): Completable {
        // Each `LineSeatInfo` becomes one `SeatInfo` carrying its uid and seat id, so an empty
        // invitee list sends an empty array rather than failing.
        val req = InviteReq().apply {
            uinfo = invitee.map { u ->
                SeatInfo().apply {
                    uid = u.uid
                    seatIdx = u.seatId
                }
            }.toTypedArray()
            this.type = type.type
        }
        // Only the invite request passes an explicit retry policy; the other requests use the
        // `sendAsSingle` overload without one.
        val retry = DefaultEntRetryPolicy(10000, 1, 1f)
        MLog.info(TAG, "send invite req = $req")
        // Errors are wrapped before `doOnEvent`, so the closure sees a `LineNetworkException`
        // rather than the raw `IOException`. `toCompletable` then drops the response body.
        return network.sendAsSingle(InviteRsp::class.java, req, retry)
            .onNetworkErrorReturn()
            .doOnEvent(MeiPaiLineRepositorySendInviteReqClosure)
            .toCompletable()
    }

    /**
     * 邀请通知
     */
    override fun receiveInvitation(): Flowable<InvitationLetter> {
        return network.registerBroadcast(InviteNotify::class.java)
            .map { notify ->
                MLog.info(TAG, "receive invitation = $notify")
                // The receive time is taken from `elapsedRealtime`, which counts from boot and is
                // not wall-clock time. It can only be compared with other `elapsedRealtime`
                // readings.
                InvitationLetter(
                    notify.topcid, notify.subcid, notify.invitor, SystemClock.elapsedRealtime())
            }
    }

    /**
     * 发出应答（同意/拒绝）邀请者的连麦请求
     *
     * @param accept 是否同意
     * @param inviter 发出邀请请求的邀请者
     * @param type 应答类型
     */
    override fun sendAcceptReq(
        accept: Boolean,
        inviter: Long,
        type: LineAccept
    ): Single<AcceptResult> {
        val req = AcceptReq().apply {
            // 0 表示同意，1 表示拒绝
            accpet = if (accept) 0L else 1L
            invitor = inviter
            this.type = type.type
        }
        MLog.info(TAG, "send accept req = $req")
        // Wrapping comes before `map`, so the map closure runs only on a response. `doOnError`
        // sees both wrapped network errors and anything thrown inside the map.
        return network.sendAsSingle(AcceptRsp::class.java, req)
            .onNetworkErrorReturn()
            .map(MeiPaiLineRepositorySendAcceptReqClosure)
            .doOnError(MeiPaiLineRepositorySendAcceptReqClosure2)
    }

    /**
     * 被邀请方应答通知
     */
    override fun receiveAccept(): Flowable<InviteResult> {
        return network.registerBroadcast(AcceptNotify::class.java)
            .map { notify ->
                MLog.info(TAG, "receive accept = $notify")
                // Searches the enum for a matching code. A code that no constant carries falls
                // back to `RESULT_UNKNOWN` instead of erroring the broadcast stream.
                val resultCode = AcceptResultCode
                    .values()
                    .firstOrNull { it.code == notify.code }
                    ?: AcceptResultCode.RESULT_UNKNOWN
                // The result counts as accepted only when `accpet` is 0, matching the encoding in
                // `sendAcceptReq`. Any other value, not just 1, is treated as a refusal.
                InviteResult(
                    notify.accpet == 0L,
                    resultCode,
                    notify.reason)
            }
    }

    /**
     * 发送取消请求
     */
    override fun sendCancelReq(invitee: List<LineSeatInfo>): Completable {
        val req = CancelReq().apply {
            uinfo = invitee.map { u ->
                SeatInfo().apply {
                    uid = u.uid
                    seatIdx = u.seatId
                }
            }.toTypedArray()
        }
        MLog.info(TAG, "send cancel req = $req")
        // Same pipeline as the invite request, but using the default retry behaviour of
        // `sendAsSingle`.
        return network.sendAsSingle(CancelRsp::class.java, req)
            .onNetworkErrorReturn()
            .doOnEvent(MeiPaiLineRepositorySendCancelReqClosure)
            .toCompletable()
    }

    /**
     * 连麦结束通知
     */
    override fun receiveCancellation(): Flowable<LineOver> {
        return network.registerBroadcast(CancelNotify::class.java)
            .map { notify ->
                MLog.info(TAG, "receive cancellation = $notify")
                // Every seat entry in the notify becomes a `LineSeatInfo`, so the `LineOver` lists
                // all seats the server reported.
                LineOver(
                    notify.topcid,
                    notify.subcid,
                    notify.uinfo.map { u -> LineSeatInfo(u.uid, u.seatIdx) })
            }
    }

    /**
     * 简单鉴权，结果为 0 时返回 true
     */
    fun checkSimpleAuth(uid: Long): Single<Boolean> {
        val req = SimpleAuthReq().apply {
            this.uid = uid
        }
        MLog.info(TAG, "send simple auth req = $req")
        // Here `map` runs before the error wrapping, unlike the other requests. A result of 0
        // gives true, and any non-zero result gives false rather than an error, so only send
        // failures reach `doOnError`.
        return network.sendAsSingle(SimpleAuthRsp::class.java, req)
            .map { rsp ->
                MLog.info(TAG, "send simple auth rsp = $rsp")
                rsp.result == 0L
            }
            .onNetworkErrorReturn()
            .doOnError { error ->
                MLog.error(TAG, "send simple auth error = $error")
            }
    }

    override fun sendHeartBeat(): Completable {
        val req = HeartBeatReq()
        // The heartbeat skips logging and `onNetworkErrorReturn`, so subscribers receive raw
        // network errors such as `EntError` or `IOException`.
        return network.sendAsSingle(HeartBeatRsp::class.java, req)
            .toCompletable()
    }

    /**
     * 查询频道内的连麦座位信息
     */
    override fun querySessionInfo(sid: Long, ssid: Long): Single<List<LineSeatInfo>> {
        val req = QrySessionInfoReq().apply {
            topCid = sid
            subCid = ssid
        }
        MLog.info(TAG, "query session req = $req")
        return network.sendAsSingle(QrySessionInfoRsp::class.java, req)
            .onNetworkErrorReturn()
            .map { rsp ->
                MLog.info(TAG, "query session rsp = $rsp")
                // A result of 0 yields the seat list, which may be empty. Any other result throws
                // a `LineIllegalStateException` carrying a user-facing message and the full
                // response. Because it is thrown after the wrapping step, it is not converted to a
                // network exception.
                when (rsp.result) {
                    0L -> rsp.uinfo.map { info -> LineSeatInfo(info.uid, info.seatIdx) }
                    else -> throw LineIllegalStateException(
                        "查询连麦状态失败",
                        "query session rsp = $rsp"
                    )
                }
            }
    }

    /**
     * 将网络相关异常包装为 [LineNetworkException]，其他异常原样抛出
     */
    private fun <T> Single<T>.onNetworkErrorReturn(text: String = "网络异常，请稍后重试"): Single<T> {
        // `EntError`, `HttpRetryException` and `IOException` are re-emitted as
        // `LineNetworkException`, with the given text and the original error as cause. All other
        // errors pass through unchanged.
        return onErrorResumeNext { error ->
            when (error) {
                is EntError,
                is HttpRetryException,
                is IOException -> Single.error(LineNetworkException(text, error))
                else -> Single.error(error)
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every `MLog` call in this class.
         */
        private const val TAG = "LineInviteRepo"
        private const val OK = 0L
        private const val NO = 1L
    }
}
