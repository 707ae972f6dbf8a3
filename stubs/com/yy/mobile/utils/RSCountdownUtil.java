// Stand-in for the host's countdown text: seconds as HH:mm:ss.
package com.yy.mobile.utils;

import java.util.Locale;

public final class RSCountdownUtil {
    public static String getCountDownString(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
