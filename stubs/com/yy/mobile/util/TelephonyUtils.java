// Stand-in for the host's device-id helper: no device ids are read (a device, not rebuilt).
package com.yy.mobile.util;

import android.content.Context;

public final class TelephonyUtils {
    private TelephonyUtils() {
    }

    public static String getMac(Context context) {
        return null;
    }

    public static String getImei(Context context) {
        return null;
    }
}
