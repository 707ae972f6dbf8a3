// Stand-in for the host's device info (no device ids here).
package com.yy.mobile.util;

import android.content.Context;

public final class TelephonyUtils {
    private TelephonyUtils() {
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }
}
