/*
 * Confirm handler for opening a guard: on OK it buys the plan held in the shared reference.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import java.util.concurrent.atomic.AtomicReference

// 确认开通：以选中的方案开通守护
internal class GuardBuyDialogInitBottomItemClosure2x1(private val parent: GuardBuyDialogInitBottomItemClosure2,
                                                      private val guardConf: AtomicReference<MPGuardConf?>) : OkCancelDialogListener {
    override fun onOk() {
        // Reads the plan at click time, so the latest selection is used; if nothing is selected,
        // nothing is sent.
        guardConf.get()?.let { parent.guardBuyDialog.buyMPGuard(IMPGuardCore.BuyMPGuardType.BUY, it) }
    }

    override fun onCancel() {
    }
}
