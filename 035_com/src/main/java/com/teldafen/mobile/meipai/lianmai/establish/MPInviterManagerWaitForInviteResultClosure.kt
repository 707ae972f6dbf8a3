/*
 * Handles the result of a co-host invitation. The running invite countdown is stopped first,
 * whatever the outcome. A declined invite shows the cancel tips. An accepted invite with a
 * non-success code either restarts the countdown (the not-real-name case) or shows a toast.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import com.yy.mobile.ui.utils.SingleToastUtil

import io.reactivex.functions.Consumer

internal object MPInviterManagerWaitForInviteResultClosure : Consumer<InviteResult> {
    override fun accept(result: InviteResult) {
        // Stopping comes first so that every branch ends the old countdown, including the branch
        // that then starts a new one.
        MPInviterManager.inviterCountDownState.stop()
        if (!result.accept) {
            MPInviterManager.showCancelTips()
        } else if (result.code != AcceptResultCode.RESULT_AUTH_MP_SUCCESS) {
            when (result.code) {
                // The not-real-name code starts a fresh 15-second countdown, which emits 15 down
                // to 0.
                AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME -> MPInviterManager.inviterCountDownState.restartCountDown(15)
                else -> SingleToastUtil.showToast("该用户暂无权限连麦，请提示用户咨询客服")
            }
        }
    }
}
