// Stand-in for the host's payment (recharge) panel. Billing is not rebuilt: the panel is opened
// (counted, with the tips asked for kept in `opened`) and nothing is ever paid.
package com.yy.mobile.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PayComponentDelegation {
    /** The instance (callers use both this field and getInstances()). */
    public static final PayComponentDelegation instances = new PayComponentDelegation();
    /** How many times the recharge panel was opened. */
    public int rechargeShown;
    /** The tips (or "recharge") of the pay screens asked for, in order. */
    public final List<String> opened = new ArrayList<>();

    public static PayComponentDelegation getInstances() {
        return instances;
    }

    public void showPayDialog(Context context, String tip, boolean cancelable) {
        opened.add(tip);
    }

    public void showPayDialogByGiftRecharge(Context context, int from, int amount, boolean land) {
        rechargeShown++;
        opened.add("recharge");
    }

    public void showPayDialog(Context context) {
        opened.add("recharge");
    }
}
