// Stand-in for the host's activity helpers: whether an activity is in landscape (no activity: not).
package com.yy.mobile.util;

import android.app.Activity;
import android.content.res.Configuration;

public final class ActivityUtilKt {
    private ActivityUtilKt() {
    }

    public static boolean isLandScape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
