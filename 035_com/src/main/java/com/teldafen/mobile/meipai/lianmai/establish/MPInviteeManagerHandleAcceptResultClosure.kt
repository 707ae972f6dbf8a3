/*
 * Handles the two buttons of the real-name verification dialog. Each button records a statistic
 * and rejects the invitation; the reject reason and the follow-up depend on which path is taken.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.teldafen.mobile.meipai.lianmai.statistic.MPLineStatistic
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

class MPInviteeManagerHandleAcceptResultClosure internal constructor(
    private val invitation: Invitation,
    private val context: FragmentActivity
) : OkCancelDialogListener {
    override fun onCancel() {
        MPLineStatistic.cancelRealNameDialog()
        MPInviteeManager.rejectInvitation(invitation, LineReject.MissingPermission)
    }

    override fun onOk() {
        MPLineStatistic.acceptRealNameDialog()
        val action = ApiBridge.getApi(YY2MPVerifiedAction::class.java)
        if (action != null) {
            // When a verification API is available, the invitation is still rejected, with
            // InvitationTimeout rather than MissingPermission, before the verification page is
            // opened.
            MPInviteeManager.rejectInvitation(invitation, LineReject.InvitationTimeout)
            action.showVerifiedActivity(context, null)
        } else {
            // No verification API is registered, so the invitation is rejected as
            // MissingPermission and the user is only told that real-name verification is needed
            // first.
            MPInviteeManager.rejectInvitation(invitation, LineReject.MissingPermission)
            SingleToastUtil.showToast("需要先实名认证！")
        }
    }
}
