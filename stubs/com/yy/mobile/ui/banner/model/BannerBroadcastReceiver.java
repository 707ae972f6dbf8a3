// Stand-in for the host's banner receiver: one per room activity, listening for the room's banner
// broadcasts once started (the banners are the host's).
package com.yy.mobile.ui.banner.model;

import android.support.v4.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;

public class BannerBroadcastReceiver {
    private static final Map<FragmentActivity, BannerBroadcastReceiver> RECEIVERS = new WeakHashMap<>();
    private boolean started;

    public static synchronized BannerBroadcastReceiver get(FragmentActivity activity) {
        BannerBroadcastReceiver receiver = RECEIVERS.get(activity);
        if (receiver == null) {
            RECEIVERS.put(activity, receiver = new BannerBroadcastReceiver());
        }
        return receiver;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
