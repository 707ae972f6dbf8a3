// Stand-in for the athena screen helper: the screen size in pixels.
package tv.athena.util.common;

import com.yy.mobile.config.BasicConfig;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
