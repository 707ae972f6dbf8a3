// Stand-in for the host's recharge (pay) screen: a plugin asks it to open with a tip when the
// account holds too few diamonds; the billing itself is not rebuilt, the requests are kept in `opened`.
package com.yy.mobile.pay

import android.content.Context

class PayComponentDelegation {
    /** The tips (or "recharge") of the pay screens asked for, in order. */
    val opened = mutableListOf<String>()

    fun showPayDialog(context: Context, tip: String, cancelable: Boolean) {
        opened.add(tip)
    }

    fun showPayDialogByGiftRecharge(context: Context, giftId: Int, count: Int, cancelable: Boolean) {
        opened.add("recharge")
    }

    companion object {
        @JvmStatic
        val instances = PayComponentDelegation()
    }
}
