/*
 * Reacts to a LineOver event by showing a toast chosen from the invitee's last state, so the user
 * learns whether a live link ended or an invitation was cancelled.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.SingleToastUtil

import io.reactivex.functions.Consumer

/**
 * @see [MPInviteeManager.waitForCancel]
 */
internal class MPInviteeManagerWaitForCancelClosure(private val invitee: LineInvitee) : Consumer<LineOver> {
    override fun accept(t: LineOver?) {
        // Connect means the link was up and has now ended; every other state is reported as
        // cancelled. The event value t is not read.
        when (invitee.lastState as InviteeState) {
            InviteeState.Connect -> SingleToastUtil.showToast("当前连麦已结束")
            else -> SingleToastUtil.showToast("当前连麦已取消")
        }
    }
}
