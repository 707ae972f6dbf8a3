/*
 * A Runnable that asks for confirmation in a dialog before leaving for another page while a line
 * is active. On OK it cancels the invitee's own line, finishes the current activity unless it is
 * the viewing room's, and then runs the optional whenOK callback. Cancel does nothing.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog

internal class MPInviteeManagerPreEnterOtherPageClosure(
    private val invitee: LineInvitee,
    private val context: FragmentActivity,
    private val whenOK: (() -> Unit)?
) : Runnable {
    override fun run() {
        MeipaiOkCancelDialog.create(
            "",
            "当前正在连麦，离开会结束连麦哦",
            "确定离开",
            "取消",
            object : OkCancelDialogListener {
                override fun onCancel() {
                }

                @SuppressLint("CheckResult")
                override fun onOk() {
                    // The cancel result is not awaited: the finish check and whenOK run right
                    // after subscribing, and a failure is only logged.
                    invitee.cancelSelf().subscribe(
                        {}, {
                            MLog.error(
                                "MPInviteeManager",
                                "preEnterOtherPage cancel line error = $it"
                            )
                        }
                    )
                    // Only finish the page when it is not the viewing room itself
                    if (context != MPInviteeManager.viewingRoom?.activity) {
                        context.finish()
                    }

                    // whenOK runs after the finish decision in both branches, whether or not
                    // context was finished.
                    whenOK?.invoke()
                }
            }
        ).show(MPInviteeManager.fragmentManager(context), "InviteeEnterPageDialog")
    }
}
