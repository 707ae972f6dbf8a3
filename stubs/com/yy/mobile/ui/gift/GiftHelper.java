// Stand-in for the host's gift helper: the gift services' result codes.
package com.yy.mobile.ui.gift;

import com.yy.mobile.yyprotocol.core.Uint32;

public final class GiftHelper {
    public static final Uint32 FREE_GIFT_PROPS_NOT_ENOUGH = new Uint32(2);

    private GiftHelper() {
    }
}
