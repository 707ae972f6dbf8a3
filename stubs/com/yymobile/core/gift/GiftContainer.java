// Stand-in for the host's gift container: the user's package (free gifts held).
package com.yymobile.core.gift;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftContainer {
    public final List<GiftConfigItemBase> freeGift = new CopyOnWriteArrayList<>();
}
