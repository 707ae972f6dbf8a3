/*
 * Confirmation listener for leaving the channel while linked. OK cancels the invitee's line
 * without waiting for the result, resets the cached live-room brightness to -1, leaves the channel
 * through the channel link core, and then finishes the activity. Cancel does nothing.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

class MPInviteeManagerPreLeaveChannelClosure internal constructor(
    private val invitee: LineInvitee,
    private val context: FragmentActivity
    ) : OkCancelDialogListener {
    override fun onCancel() {
    }

    @SuppressLint("CheckResult")
    override fun onOk() {
        invitee.cancelSelf().subscribe(
            {}, { MLog.error("MPInviteeManager", "preLeaveChannel cancel line error = $it") }
        )

        // Either core may be absent; a null core skips only its own step, and the activity still
        // finishes.
        val basicCore = ICoreManagerBase.getCore(IBasicFunctionCore::class.java) as IBasicFunctionCore?
        basicCore?.setLiveRoomBrightnessCache(-1)

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        channelLinkCore?.leaveChannel()

        context.finish()
    }
}
