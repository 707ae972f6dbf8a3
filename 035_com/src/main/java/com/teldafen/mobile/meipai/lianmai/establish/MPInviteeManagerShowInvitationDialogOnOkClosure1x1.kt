/*
 * A function object run as the OK action of the invitee accept dialog. It accepts the invitation
 * through MPInviteeManager and reports the outcome through that same dialog, the shared invitee
 * timer and toasts.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviteeAcceptDialog
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.ui.utils.SingleToastUtil

internal class MPInviteeManagerShowInvitationDialogOnOkClosure1x1(
    private val activity: FragmentActivity,
    private val invitation: Invitation,
    private val dialog: MPLineInviteeAcceptDialog
) : () -> Unit {
    override fun invoke() {
        // Shows the accepting state during the request; an answer dismisses the dialog, and the
        // error path restores it so the user can retry.
        dialog.changeState("正在接受...", false, null, false)
        MPInviteeManager.acceptInvitation(invitation,
            { result ->
                dialog.dismissAllowingStateLoss()
                // The timer stops on any result, success or not, so the invitation countdown ends
                // once a result arrives.
                MPInviteeManager.inviteeTimer.stop()
                // Only a failed result needs follow-up; on success the dialog has already been
                // dismissed.
                if (!result.success) {
                    MPInviteeManager.handleAcceptResult(activity, result, invitation)
                }
            },
            { error ->
                if (error is LineException) {
                    // A LineException carries its own user-facing text; any other error gets a
                    // generic "try again later" toast.
                    SingleToastUtil.showToast(error.uiDescription)
                } else {
                    SingleToastUtil.showToast("接受失败，请稍后再试")
                }
                dialog.changeState(null, true, null, true)
            })
    }
}
