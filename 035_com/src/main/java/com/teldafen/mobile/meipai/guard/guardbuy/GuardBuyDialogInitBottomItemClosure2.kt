/*
 * On click, picks the confirmation text and guard config from the dialog's view model by combo
 * type, then passes both to showOkDialog with a GuardBuyDialogInitBottomItemClosure2x1 built from
 * this listener.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import android.view.View
import com.teldafen.mobile.meipai.R
import java.util.concurrent.atomic.AtomicReference

internal class GuardBuyDialogInitBottomItemClosure2(internal val guardBuyDialog: GuardBuyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        var msgId = R.string.meipai_guard_buy_tip4
        // The normal tip and config are the default, and only EXALTED replaces them.
        val guardConf = AtomicReference(guardBuyDialog.mViewModel.normalGuardConf)
        if (guardBuyDialog.mViewModel.comboType === ComboType.EXALTED) {
            msgId = R.string.meipai_guard_buy_tip5
            guardConf.set(guardBuyDialog.mViewModel.exaltedGuardConf)
        }

        val msg = guardBuyDialog.getString(msgId)
        guardBuyDialog.showOkDialog(msg, GuardBuyDialogInitBottomItemClosure2x1(this, guardConf))
    }

}
