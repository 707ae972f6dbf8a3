// Stand-in for the Hiido statistics SDK: counts the reported events (uid, event, label).
package com.yy.hiidostatis.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();
    public final List<String> reported = new CopyOnWriteArrayList<>();

    private HiidoSDK() {
    }

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        reported.add(uid + "/" + eventId + "/" + label);
    }
}
