// Stand-in for the host's channel PK plugin: sends a PK broadcast text to the channel PK plugin's own
// marquee (its bus).
package com.yy.mobile.channelpk.coremodule.utils;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs_v2;

public final class BroadcastUtils {
    private BroadcastUtils() {
    }

    public static void sendBroadcast(String text, long millis, int pri) {
        ((RxBus) EventApi.getPluginBus("plugin_pluginunionchannelpk"))
                .post(new ChannelPK_OnBroadcastReceive_EventArgs_v2(text, millis, pri, 0));
    }
}
