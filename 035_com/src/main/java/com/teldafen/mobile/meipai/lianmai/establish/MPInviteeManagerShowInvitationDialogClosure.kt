/*
 * Drives the invitee's answer to a connect-mic invitation from the buttons of an
 * MPLineInviteeAcceptDialog: cancel rejects the invitation, and ok checks start-live permission
 * before going on. Both paths first lock the dialog through changeState while the asynchronous
 * MPInviteeManager call runs, then either dismiss it or unlock it. The shared
 * MPInviteeManager.inviteeTimer is reset only when a user rejection succeeds.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviteeAcceptDialog
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/**
 * @see [MPInviteeManager.showInvitationDialog]
 */
class MPInviteeManagerShowInvitationDialogClosure internal constructor(
        internal val dialog: MPLineInviteeAcceptDialog,
        internal val invitation: Invitation,
        internal val activity: FragmentActivity) : OkCancelDialogListener {

    override fun onCancel() {
        // Reject is disabled at once so a second tap cannot send a second rejection while this one
        // is pending.
        dialog.changeState(null, false, "正在拒绝...", rejectEnable = false)
        // On success, invitingUid goes back to -1 and the timer stops before dismissing; on
        // failure the dialog is unlocked again so the user can retry.
        MPInviteeManager.rejectInvitation(invitation, LineReject.RejectByUser,
                rejectOk = {
                    SingleToastUtil.showToast("已拒绝主播连麦邀请")
                    MPInviteeManager.inviteeTimer.invitingUid = -1
                    MPInviteeManager.inviteeTimer.stop()
                    dialog.dismissAllowingStateLoss()
                }, rejectFail = { error ->
            when (error) {
                is LineException -> SingleToastUtil.showToast(error.uiDescription)
                else -> SingleToastUtil.showToast("拒绝失败，请稍后重试")
            }
            dialog.changeState(null, true, null, rejectEnable = true)
        })
    }

    override fun onOk() {
        dialog.changeState("检查开播权限...", false, null, rejectEnable = false)
        // The ok closure takes over the accept path; a missing permission closes the dialog and
        // rejects with MissingPermission.
        MPInviteeManager.checkPermission(activity,
                ok = MPInviteeManagerShowInvitationDialogOnOkClosure1x1(activity, invitation, dialog),
                fail = {
                    dialog.dismissAllowingStateLoss()
                    MPInviteeManager.rejectInvitation(invitation, LineReject.MissingPermission)
                    MPInviteeManager.onPermissionFail(activity)
                })
    }
}
