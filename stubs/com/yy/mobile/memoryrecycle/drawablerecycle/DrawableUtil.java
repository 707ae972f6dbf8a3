// Stand-in for the host's drawable recycling helper: a drawable of the app's resources.
package com.yy.mobile.memoryrecycle.drawablerecycle;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;

public final class DrawableUtil {
    private DrawableUtil() {
    }

    public static Drawable getDrawable(int resId) {
        return BasicConfig.getInstance().getAppContext().getResources().getDrawable(resId);
    }
}
