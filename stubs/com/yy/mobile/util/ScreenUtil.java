// Stand-in for the host's screen helper: a share of the screen height in pixels.
package com.yy.mobile.util;

import com.yy.mobile.config.BasicConfig;

public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int percentHeight(float percent) {
        return (int) (BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels * percent);
    }
}
