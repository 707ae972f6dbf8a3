// Stand-in for the host's gift send authority: the user level each privilege gift needs (put in by
// the host's gift config pull).
package com.yymobile.core.gift;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftSendAuthorityController {
    public static final Map<Integer, Integer> GRADE_LIMITS = new ConcurrentHashMap<>();

    public static int getSendGradeLimit(int type) {
        Integer limit = GRADE_LIMITS.get(type);
        return limit == null ? 0 : limit;
    }

    /** Empty when the level may send the gift, else the reason. */
    public static String getAuthorityDescription(int type, int level) {
        int limit = getSendGradeLimit(type);
        return level >= limit ? "" : "需要达到Lv" + limit + "才能赠送";
    }
}
