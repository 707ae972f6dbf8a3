// Stand-in for the host's navigation helper: starts an activity (the host adds a slide animation).
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Intent;

public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static void slideStartActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
