/*
 * Converts an accept response into an AcceptResult after logging the raw response.
 */
package com.teldafen.mobile.meipai.lianmai.repo

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Function

import nano.MeipaiLianMai

internal object MeiPaiLineRepositorySendAcceptReqClosure : Function<MeipaiLianMai.AcceptRsp, AcceptResult> {
    override fun apply(rsp: MeipaiLianMai.AcceptRsp): AcceptResult {
        MLog.info("LineInviteRepo", "send accept rsp = $rsp")
        // Success means a result of exactly 0, and a code that matches no AcceptResultCode entry
        // falls back to RESULT_UNKNOWN, so an unlisted code still yields a usable result.
        return AcceptResult(
            rsp.result == 0L,
            AcceptResultCode.values().firstOrNull { it.code == rsp.code }
                    ?: AcceptResultCode.RESULT_UNKNOWN,
            rsp.reason
        )
    }
}
