/*
 * Handles the outcome of a cancel request, which arrives as either a response or an error. It logs
 * both and turns a nonzero response result into a LineCancelException.
 */
package com.teldafen.mobile.meipai.lianmai.repo

import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineCancelException
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.BiConsumer

import nano.MeipaiLianMai

internal object MeiPaiLineRepositorySendCancelReqClosure : BiConsumer<MeipaiLianMai.CancelRsp, Throwable> {
    override fun accept(rsp: MeipaiLianMai.CancelRsp?, throwable: Throwable?) {
        if (throwable != null) {
            MLog.error("LineInviteRepo", "send cancel error = $throwable")
        } else {
            MLog.info("LineInviteRepo", "send cancel rsp = $rsp")
            // With no throwable the response is expected to be present. A result of 0 passes,
            // while any other value, such as 3, throws with a user-facing message and a detail
            // message holding that value.
            if (rsp!!.result != 0L) {
                throw LineCancelException("取消连麦失败，请稍后重试", "cancel fail and result = ${rsp.result}")
            }
        }
    }
}
