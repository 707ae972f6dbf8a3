/*
 * A no-op OK listener for a dialog whose only button needs no action.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.yy.mobile.ui.utils.dialog.OkDialogListener

internal object MPInviteeManagerHandleAcceptResultClosure2 : OkDialogListener {
    override fun onOk() {}
}
