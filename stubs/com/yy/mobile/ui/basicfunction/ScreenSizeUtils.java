// Stand-in for the host's screen size helper.
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenSizeUtils {
    private ScreenSizeUtils() {
    }

    public static int getWindowHeightIncludeBars(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
