// Stand-in for the host's plugin framework (small): startAction hands an action intent to the
// loaded plugins (the host loads each plugin's entry point).
package com.yy.android.small;

import android.app.Activity;
import android.content.Intent;

import com.yy.android.small.pluginbase.IPluginEntryPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Small {
    public static final List<IPluginEntryPoint> LOADED = new CopyOnWriteArrayList<>();

    private Small() {
    }

    public static void startAction(Intent intent, Activity activity) {
        for (IPluginEntryPoint plugin : LOADED) {
            plugin.mainEntry(intent, activity, null);
        }
    }
}
