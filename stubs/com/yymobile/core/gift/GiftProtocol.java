// Stand-in for the host's gift protocol constants.
package com.yymobile.core.gift;

public final class GiftProtocol {
    /** Extend key of a send-gift request: the combo group. */
    public static final String MULTI_COMBO_FLAG = "MULTI_COMBO_FLAG";

    private GiftProtocol() {
    }
}
