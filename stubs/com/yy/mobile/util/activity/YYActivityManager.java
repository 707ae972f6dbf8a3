// Stand-in for the host's activity tracker: the activity in front.
package com.yy.mobile.util.activity;

import android.app.Activity;

import com.yy.mobile.ui.activity.GlobalActivityManager;

public final class YYActivityManager {
    public static final YYActivityManager INSTANCE = new YYActivityManager();

    private YYActivityManager() {
    }

    public Activity getCurrentActivity() {
        return GlobalActivityManager.getCurrentActivity();
    }
}
