// Stand-in for the host's sniper framework: each loaded plugin's own event bus, by bus name.
package com.yy.android.sniper.api.event;

import com.yy.mobile.RxBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventApi {
    private static final Map<String, RxBus> PLUGIN_BUSES = new ConcurrentHashMap<>();

    private EventApi() {
    }

    public static Object getPluginBus(String busName) {
        RxBus bus = PLUGIN_BUSES.get(busName);
        if (bus == null) {
            bus = new RxBus();
            PLUGIN_BUSES.put(busName, bus);
        }
        return bus;
    }
}
