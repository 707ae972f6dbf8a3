// Stand-in for the host's live plugin (pluginunionlive): its own event bus.
package com.yy.mobile.plugin.pluginunionlive;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;

public final class PluginBus {
    private PluginBus() {
    }

    public static RxBus get() {
        return (RxBus) EventApi.getPluginBus("plugin_pluginunionlive");
    }
}
