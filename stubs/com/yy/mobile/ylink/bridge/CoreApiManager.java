// Stand-in for the host's core api bridge: the host apis a plugin may ask for.
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

import java.util.HashMap;
import java.util.Map;

public final class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new HashMap<>();

    private CoreApiManager() {
        apis.put(NavigationUtilApi.class, new NavigationUtilApi());
        apis.put(com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi.class, new com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi());
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getApi(Class<T> clazz) {
        return (T) apis.get(clazz);
    }
}
