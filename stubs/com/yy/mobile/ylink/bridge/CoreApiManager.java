// Stand-in for the host's ylink core-API registry: the host's own implementations of the APIs that
// plugins ask for (web view pages, navigation).
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import java.util.HashMap;
import java.util.Map;

public final class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new HashMap<>();

    private CoreApiManager() {
        apis.put(WebViewFragmentApi.class, new WebViewFragmentApi());
        apis.put(com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi.class, new com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi());
        apis.put(NavigationUtilApi.class, new NavigationUtilApi());
        apis.put(com.yy.mobile.ylink.bridge.coreapi.LoginApi.class, new com.yy.mobile.ylink.bridge.coreapi.LoginApi());
        apis.put(com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi.class, new com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi());
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getApi(Class<T> clazz) {
        return (T) apis.get(clazz);
    }
}
