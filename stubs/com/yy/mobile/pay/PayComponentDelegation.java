// Stand-in for the host's payment (recharge) panel. Billing is not rebuilt: the panel is opened
// (counted) and nothing is ever paid.
package com.yy.mobile.pay;

import android.content.Context;

public final class PayComponentDelegation {
    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();
    /** How many times the recharge panel was opened. */
    public int rechargeShown;

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    public void showPayDialogByGiftRecharge(Context context, int from, int amount, boolean land) {
        rechargeShown++;
    }
}
