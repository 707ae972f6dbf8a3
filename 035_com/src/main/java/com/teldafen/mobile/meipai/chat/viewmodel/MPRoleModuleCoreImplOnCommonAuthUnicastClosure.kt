/*
 * Confirm/cancel dialog listener. Confirm opens the feedback server centre, passing the context if
 * it is an Activity and null otherwise. Cancel does nothing.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.app.Activity
import android.content.Context

import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/** 身份变更反馈弹窗：确认时打开反馈页。 */
internal class MPRoleModuleCoreImplOnCommonAuthUnicastClosure(private val context: Context) : OkCancelDialogListener {
    override fun onOk() {
        MobileLiveFeedback.gotoFeedbackServerCenter(context as? Activity, 2, -1)
    }

    override fun onCancel() {
    }
}
