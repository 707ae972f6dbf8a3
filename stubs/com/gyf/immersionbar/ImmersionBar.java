// Stand-in for the ImmersionBar library (status/navigation bar sizes): the navigation bar height of
// the fragment's activity window (none under a plain window).
package com.gyf.immersionbar;

import android.support.v4.app.Fragment;

public final class ImmersionBar {
    private ImmersionBar() {
    }

    public static int getNavigationBarHeight(Fragment fragment) {
        if (fragment.getActivity() == null) {
            return 0;
        }
        android.content.res.Resources res = fragment.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
