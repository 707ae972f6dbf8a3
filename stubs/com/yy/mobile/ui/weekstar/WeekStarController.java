// Stand-in for the host's week-star controller: the gift types of this week's star gifts (put in
// by the host's week-star query).
package com.yy.mobile.ui.weekstar;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WeekStarController {
    public static final Set<Integer> WEEK_STAR_GIFTS = ConcurrentHashMap.newKeySet();

    public static boolean getWeekStarGift(int type) {
        return WEEK_STAR_GIFTS.contains(type);
    }
}
