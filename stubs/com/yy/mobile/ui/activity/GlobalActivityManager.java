// Stand-in for the host's activity tracker: the activity last resumed in this process.
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yy.mobile.config.BasicConfig;

import java.lang.ref.WeakReference;

public final class GlobalActivityManager {
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static Application tracking;

    private GlobalActivityManager() {
    }

    public static Activity getCurrentActivity() {
        track();
        return current.get();
    }

    /** Starts following the app's activities (the host does this at start). */
    public static synchronized void track() {
        if (BasicConfig.getInstance().getAppContext() == null
                || tracking == BasicConfig.getInstance().getAppContext().getApplicationContext()) {
            return;
        }
        tracking = (Application) BasicConfig.getInstance().getAppContext().getApplicationContext();
        tracking.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) {
                        current = new WeakReference<>(a);
                    }

                    public void onActivityStarted(Activity a) {
                    }

                    public void onActivityResumed(Activity a) {
                        current = new WeakReference<>(a);
                    }

                    public void onActivityPaused(Activity a) {
                    }

                    public void onActivityStopped(Activity a) {
                    }

                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }

                    public void onActivityDestroyed(Activity a) {
                        if (current.get() == a) {
                            current = new WeakReference<>(null);
                        }
                    }
                });
    }
}
