// Stand-in for the config center server: the key/value config published under each bss code.
package com.example.configcenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigServer {
    private static final Map<String, Map<String, String>> CONFIGS = new ConcurrentHashMap<>();

    private ConfigServer() {
    }

    public static void publish(String bssCode, Map<String, String> config) {
        CONFIGS.put(bssCode, config);
    }

    static Map<String, String> pull(String bssCode) {
        return CONFIGS.get(bssCode);
    }
}
