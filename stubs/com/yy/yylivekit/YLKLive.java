// Stand-in for the live media SDK: keeps the media configs set per app id.
package com.yy.yylivekit;

import java.util.HashMap;
import java.util.Map;

public class YLKLive {
    private static final YLKLive INSTANCE = new YLKLive();
    private final Map<Integer, Map<Integer, Integer>> configs = new HashMap<>();

    public static YLKLive instance() {
        return INSTANCE;
    }

    public void setConfigs(int appId, Map<Integer, Integer> mediaConfigs) {
        configs.put(appId, mediaConfigs);
    }

    public Map<Integer, Integer> getConfigs(int appId) {
        return configs.get(appId);
    }
}
