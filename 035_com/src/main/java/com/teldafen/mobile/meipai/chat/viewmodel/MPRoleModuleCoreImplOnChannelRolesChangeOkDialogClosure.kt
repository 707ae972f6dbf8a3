/*
 * Singleton OK-dialog listener with an empty onOk, so confirming runs no extra action.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import com.yy.mobile.ui.utils.dialog.OkDialogListener

/** 升为房管的提示：确认后只关闭弹窗。 */
internal object MPRoleModuleCoreImplOnChannelRolesChangeOkDialogClosure : OkDialogListener {
    override fun onOk() {
    }
}
