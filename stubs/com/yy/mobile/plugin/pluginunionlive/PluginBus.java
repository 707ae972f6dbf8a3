// Stand-in for the host's plugin bus (events of the host's plugins, e.g. gift results): typed delivery, on the
// bus "plugin_pluginunionlive" that the event binders take from EventApi.
package com.yy.mobile.plugin.pluginunionlive;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;

import io.reactivex.Flowable;

public final class PluginBus {
    private static final PluginBus INSTANCE = new PluginBus();

    public static PluginBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus().post(event);
    }

    public <T> Flowable<T> register(Class<T> eventType) {
        return bus().register(eventType);
    }

    private static RxBus bus() {
        return (RxBus) EventApi.getPluginBus("plugin_pluginunionlive");
    }
}
