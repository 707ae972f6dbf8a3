// Stand-in for the host's activity tracker: the activity the host last resumed.
package com.yy.mobile.ui.activity;

import android.app.Activity;

public final class GlobalActivityManager {
    public static final GlobalActivityManager INSTANCE = new GlobalActivityManager();
    private Activity currentActivity;

    private GlobalActivityManager() {
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
