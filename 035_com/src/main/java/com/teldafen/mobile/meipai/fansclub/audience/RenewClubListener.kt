/*
 * Puts a confirmation step in front of the renewal request. The OK/cancel dialog is shown with the
 * fans-club dialog's fragment manager and tag, and the request is sent only from onOk.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yymobile.core.ICoreManagerBase

/**
 * 续费后援会：确认后续费当前主播的后援会一个月（opt 2 续费）
 */
internal class RenewClubListener(private val dialog: AudienceFansClubDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        MeipaiOkCancelDialog.create("", "确认续费后援会?", "确定", "取消", false, true, object : OkCancelDialogListener {
            // Cancel sends nothing.
            override fun onCancel() {
            }

            override fun onOk() {
                // The anchor is read when OK is pressed, not when the button was tapped.
                ICoreManagerBase.getCore(IMPFansclubCore::class.java).onOpenUpFanClubReq(
                        ICoreManagerBase.getChannelLinkCore().currentTopMicId, 1, 2)
            }
        }).show(dialog.fragmentManager, AudienceFansClubDialog.TAG)
    }
}
