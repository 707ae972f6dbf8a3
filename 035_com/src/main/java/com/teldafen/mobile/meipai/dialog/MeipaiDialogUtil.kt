/*
 * Shows the Meipai flavor's SpdtDialogUtil dialogs. Each method builds a Meipai-styled dialog from
 * the message, cancelable flag and listener, then shows it through the activity's support fragment
 * manager with an empty tag.
 */
package com.teldafen.mobile.meipai.dialog

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.spdt.SpdtDialogUtil

// 美拍渠道, 请注意  SpdtDialogUtil 中的方法签名
@SpdtActual(MEIPAI::class)
class MeipaiDialogUtil: SpdtDialogUtil{
    override fun showOkDialog(dialogLinkManager: DialogLinkManager, act: FragmentActivity?, msg: String, cancelable: Boolean, okListener: OkDialogListener) {
        // The dialog gets an empty title and a fixed 确定 (OK) button label. The caller's cancelable
        // flag is passed straight through.
        MeipaiOkDialog.create("", msg, "确定", cancelable, okListener).apply {
            show(act?.supportFragmentManager, "")
        }
    }

    override fun showOkCancelDialog(dialogLinkManager: DialogLinkManager, act: FragmentActivity?, msg: String, cancelable: Boolean, okCancelListener: OkCancelDialogListener) {
        // The single cancelable flag fills two argument positions, beside an empty title and the
        // fixed 确定/取消 (OK/Cancel) labels.
        MeipaiOkCancelDialog.create("", msg, "确定", "取消", cancelable, cancelable, okCancelListener).apply {
            show(act?.supportFragmentManager, "")
        }
    }
}
