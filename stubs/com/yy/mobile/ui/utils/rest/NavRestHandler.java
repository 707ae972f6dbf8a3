// Stand-in for the host's navigation: opens a page by its uri through the router.
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

public final class NavRestHandler {
    private static final NavRestHandler INSTANCE = new NavRestHandler();

    public static NavRestHandler getInstance() {
        return INSTANCE;
    }

    public boolean handleNavgationString(Activity activity, String uri, boolean skipDegrade) {
        if (uri == null) {
            return false;
        }
        ARouter.getInstance().build(Uri.parse(uri)).navigation(activity);
        return true;
    }
}
