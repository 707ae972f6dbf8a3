/*
 * Confirmation listener for swiping to another channel while linked. OK starts the invitee's
 * self-cancel, logging any error, and runs the optional whenOK right away without waiting for the
 * cancel. Cancel does nothing.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.annotation.SuppressLint
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog

class MPInviteeManagerPreSwipeChannelClosure internal constructor(
    private val invitee: LineInvitee, private val whenOK: (() -> Unit)?
) : OkCancelDialogListener {
    override fun onCancel() {
    }

    @SuppressLint("CheckResult")
    override fun onOk() {
        invitee.cancelSelf().subscribe(
            {}, { MLog.error("MPInviteeManager", "preSwipeChannel cancel line error = $it") }
        )
        whenOK?.invoke()
    }
}
