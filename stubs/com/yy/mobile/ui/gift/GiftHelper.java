// Stand-in for the host's gift helper: the gift services' result codes (paid and free props).
package com.yy.mobile.ui.gift;

public final class GiftHelper {
    public static final int PAID_GIFT_PROPS_SUCCESSFUL = 0;
    public static final int PAID_GIFT_PROPS_NOT_ENOUCH = 1;
    public static final int PAID_GIFT_PROPS_SENDTOONESELF = 2;
    public static final int PAID_GIFT_PROPS_NOTONFIRSTMIC = 3;
    public static final int PAID_GIFT_PROPS_TICKET_NOTASINGER = 4;
    public static final int PAID_GIFT_PROPS_UNUSE = 6;
    public static final int PAID_GIFT_PROPS_EXCEED_LIMIT = 9;
    public static final int PAID_GIFT_PROPS_USER_OP_FREQUENTLY = 10;
    public static final int PAID_GIFT_PROPS_USER_NOT_IN_MATCH = 11;
    public static final int PAID_GIFT_PROPS_VOTESRV_ERR = 12;
    public static final int PAID_GIFT_PROPS_VOTE_ALREADY_END = 13;
    public static final int PAID_GIFT_PROPS_VOTE_PAUSE = 14;
    public static final int PAID_GIFT_PROPS_ACCOUNT_FREEZE = 15;
    public static final int PAID_GIFT_PROPS_LOCK_MONEY = 16;
    public static final int PAID_GIFT_PROPS_SEND_GUARD_GIFT = 17;
    public static final int PAID_GIFT_PROPS_YB_FREEZE = 103118;

    public static final int FREE_GIFT_PROPS_NOT_ENOUGH = 1;
    public static final int FREE_GIFT_PROPS_SENDTOONESELF = 2;
    public static final int FREE_GIFT_PROPS_NOTONFIRSTMIC = 3;
    public static final int FREE_GIFT_PROPS_TICKET_NOTASINGER = 4;
    public static final int FREE_GIFT_PROPS_NO_BINDING = 6;
    public static final int FREE_GIFT_PROPS_PC_LIMIT = 9;
    public static final int FREE_GIFT_PROPS_TIME_LIMIT = 10;
    public static final int FREE_GIFT_PROPS_VOTE_PAUSE = 11;
    public static final int FREE_GIFT_PROPS_ACT_END = 12;

    private GiftHelper() {
    }
}
