/*
 * Second singleton OK-dialog listener, also with an empty onOk, so confirming runs nothing extra.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import com.yy.mobile.ui.utils.dialog.OkDialogListener

/** 取消房管的提示：确认后只关闭弹窗。 */
internal object MPRoleModuleCoreImplOnChannelRolesChangeOkDialogClosure2 : OkDialogListener {
    override fun onOk() {
    }
}
