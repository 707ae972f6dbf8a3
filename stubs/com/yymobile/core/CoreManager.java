// Stand-in for the host's older core manager entry: the same registry as ICoreManagerBase.
package com.yymobile.core;

public final class CoreManager {
    private CoreManager() {
    }

    public static <T> T getCore(Class<T> clazz) {
        return ICoreManagerBase.getCore(clazz);
    }

    public static com.yymobile.core.user.IUserCore getUserCore() {
        return ICoreManagerBase.getUserCore();
    }
}
