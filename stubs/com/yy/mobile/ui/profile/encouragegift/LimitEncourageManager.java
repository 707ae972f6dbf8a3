// Stand-in for the host's encourage-gift limit: after a gift sent on an encourage prompt, prompts
// stop for the configured number of days.
package com.yy.mobile.ui.profile.encouragegift;

import java.util.concurrent.TimeUnit;

public final class LimitEncourageManager {
    private static int limitDays = 1;
    private static long lastGiftSend;

    private LimitEncourageManager() {
    }

    public static void setLimitDays(int days) {
        limitDays = days;
    }

    public static void onGiftSend() {
        lastGiftSend = System.currentTimeMillis();
    }

    public static boolean isLimitShowEncourage() {
        return lastGiftSend > 0 && System.currentTimeMillis() - lastGiftSend < TimeUnit.DAYS.toMillis(limitDays);
    }
}
