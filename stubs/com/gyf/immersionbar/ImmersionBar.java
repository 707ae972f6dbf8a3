// Stand-in for the ImmersionBar library (status bar helper): the status bar height of the system theme.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;

public final class ImmersionBar {
    private ImmersionBar() {
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
