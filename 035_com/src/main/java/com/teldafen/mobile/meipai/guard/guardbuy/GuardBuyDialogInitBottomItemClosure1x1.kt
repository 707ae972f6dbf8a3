/*
 * Confirm handler for renewing a guard: on OK it renews with the plan held in the shared
 * reference.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import java.util.concurrent.atomic.AtomicReference

// 确认续费：以选中的方案续费守护
internal class GuardBuyDialogInitBottomItemClosure1x1(private val parent: GuardBuyDialogInitBottomItemClosure,
                                                      private val guardConf: AtomicReference<MPGuardConf?>) : OkCancelDialogListener {
    override fun onOk() {
        // Reads the plan at click time, so the latest selection is used; if nothing is selected,
        // nothing is sent.
        guardConf.get()?.let { parent.guardBuyDialog.buyMPGuard(IMPGuardCore.BuyMPGuardType.RECHARGE, it) }
    }

    override fun onCancel() {
    }
}
