// Stand-in for the host's plugin center core: the plugin panel is open while the front activity
// shows the plugin center dialog.
package com.yymobile.core.plugincenter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.ui.activity.GlobalActivityManager;

public class PluginCenterCoreImpl implements IPluginCenterCore {
    @Override
    public boolean isPluginContainerShow() {
        Activity activity = GlobalActivityManager.getCurrentActivity();
        return activity instanceof FragmentActivity
                && ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PluginCenterComponent") != null;
    }
}
