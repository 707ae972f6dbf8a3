// Stand-in for the host's bus events: the PluginCenterClient's pluginCenterViewShow.
package com.yy.mobile.plugin.main.events;

public final class IPluginCenterClient_pluginCenterViewShow_EventArgs {
    private final boolean mIsShow;

    public IPluginCenterClient_pluginCenterViewShow_EventArgs(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean getIsShow() {
        return mIsShow;
    }
}
