// Stand-in for the host's statistics core: the device id is made once per install and kept in the
// app's preferences.
package com.yymobile.core.statistic;

import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

import java.util.UUID;

public class HiidoStatisticNewCoreImpl implements IHiidoStatisticNewCore {
    @Override
    public String getHdid() {
        SharedPreferences prefs = BasicConfig.getInstance().getAppContext()
                .getSharedPreferences("hiido", 0);
        String hdid = prefs.getString("hdid", null);
        if (hdid == null) {
            hdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("hdid", hdid).apply();
        }
        return hdid;
    }

    /** the events sent, in order: {event id, label, properties} */
    public static final java.util.List<Object[]> EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void sendEventStatistic(String eventId, String label, java.util.Map<String, String> properties) {
        EVENTS.add(new Object[]{eventId, label, properties});
    }
}
