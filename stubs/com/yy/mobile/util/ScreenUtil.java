// Stand-in for the host's screen helper: the display density of the app.
package com.yy.mobile.util;

import com.yy.mobile.config.BasicConfig;

public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public float getDensity() {
        return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().density;
    }

    public int percentHeight(float percent) {
        return (int) (BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels * percent);
    }


    public int getWidthPixels() {
        return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeightPixels() {
        return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        android.content.res.Resources res = BasicConfig.getInstance().getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int dip2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }
}
