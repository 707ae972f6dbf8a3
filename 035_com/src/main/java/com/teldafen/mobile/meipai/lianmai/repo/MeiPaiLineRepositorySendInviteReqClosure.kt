/*
 * Handles the outcome of an invite request, either a response or an error. It logs both and raises
 * a LineInviteException when the response result is nonzero.
 */
package com.teldafen.mobile.meipai.lianmai.repo

import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineInviteException
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.BiConsumer

import nano.MeipaiLianMai

internal object MeiPaiLineRepositorySendInviteReqClosure : BiConsumer<MeipaiLianMai.InviteRsp, Throwable> {
    override fun accept(rsp: MeipaiLianMai.InviteRsp?, throwable: Throwable?) {
        if (throwable != null) {
            MLog.error("LineInviteRepo", "send invite error = $throwable")
        } else {
            MLog.info("LineInviteRepo", "send invite rsp = $rsp")
            // A result of 0 passes silently, while any other value, such as 5, throws with the
            // result embedded in the detail message.
            if (rsp!!.result != 0L) {
                throw LineInviteException("邀请失败，请稍后重试", "invite fail and result = ${rsp.result}")
            }
        }
    }
}
