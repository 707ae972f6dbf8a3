// Stand-in for the host's app configuration: the application context the host sets at start.
package com.yy.mobile.config;

import android.content.Context;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();
    private Context appContext;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context.getApplicationContext();
        // the host follows its activities from its start
        com.yy.mobile.ui.activity.GlobalActivityManager.track();
    }

    /** Whether the app is a debug build (the app's debuggable flag). */
    public boolean isDebuggable() {
        return appContext != null && (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    /** The app's config files directory. */
    public java.io.File getConfigDir() {
        return new java.io.File(appContext.getFilesDir(), "config");
    }

    public String getLogDirPath() {
        return new java.io.File(appContext.getFilesDir(), "logs").getAbsolutePath();
    }

    /** The app's root data directory. */
    public java.io.File getRootDir() {
        return appContext.getFilesDir();
    }
}
