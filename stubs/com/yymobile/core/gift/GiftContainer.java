// Stand-in for the host's gift container: the user's package (free gifts held).
package com.yymobile.core.gift;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftContainer {
    public final List<GiftConfigItemBase> freeGift = new CopyOnWriteArrayList<>();

    /** A gift received in the channel that lights a stream light (grade 0 small, else big), posted on the bus by the host's gift module. */
    public static class GiftItem {
        public long fromUid;
        public String fromName = "";
        public String headUrl = "";
        public int type;
        public String giftName = "";
        public int num;
        public int grade;
        public int firstNum;
        public int combo;
    }
}
