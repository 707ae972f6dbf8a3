// Stand-in for the host's recharge (billing, not rebuilt): opening the recharge dialog is recorded,
// no payment ever happens, so balances stay unpaid.
package com.yy.mobile.pay;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayComponentDelegation {
    public static final PayComponentDelegation instances = new PayComponentDelegation();

    /** The recharge dialogs asked for: the reason ("gift" or "pay") of each. */
    public final List<String> shown = new CopyOnWriteArrayList<>();

    public static PayComponentDelegation getInstances() {
        return instances;
    }

    public void showPayDialog(Context context) {
        shown.add("pay");
    }

    public void showPayDialogByGiftRecharge(Context context, int giftId, int amount, boolean fromGift) {
        shown.add("gift");
    }
}
