/*
 * Shared OK-button listener whose onOk runs no action at all.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import com.yy.mobile.ui.utils.dialog.OkDialogListener

internal object AnchorFansClubDialogInitDataDialogClosure1x1 : OkDialogListener {
    override fun onOk() {
    }
}
