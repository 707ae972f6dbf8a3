// Stand-in for the host's activity stack: the activity in front.
package com.yy.mobile.util.activity;

import android.app.Activity;

import com.yy.mobile.ui.activity.GlobalActivityManager;

public enum YYActivityManager {
    INSTANCE;

    public Activity getCurrentActivity() {
        return GlobalActivityManager.getCurrentActivity();
    }
}
