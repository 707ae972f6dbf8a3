/*
 * Confirmation listener for removing an admin. OK calls removeAdmin on the closure's adapter with
 * the closure's position, and cancel does nothing.
 */
package com.teldafen.mobile.meipai.function.anchor

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

/**
 * 确认后取消该行的管理员
 */
internal class MeipaiAnchorAdminAdapterOnBindViewHolderOkcancelClosure1x1(private val closure: MeipaiAnchorAdminAdapterOnBindViewHolderClosure) :
        OkCancelDialogListener {
    override fun onOk() {
        closure.adapter.removeAdmin(closure.position)
    }

    override fun onCancel() {}
}
