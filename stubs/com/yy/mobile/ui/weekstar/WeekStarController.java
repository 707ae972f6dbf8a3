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

    public void attach(android.app.Activity activity) {
    }

    public void create(android.view.ViewGroup parent, android.os.Bundle savedInstanceState) {
    }
}
