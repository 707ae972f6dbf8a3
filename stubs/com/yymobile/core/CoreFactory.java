// Stand-in for the host's older core lookup: the same cores as ICoreManagerBase.
package com.yymobile.core;

public final class CoreFactory {
    private CoreFactory() {
    }

    public static <T> T getCore(Class<T> clazz) {
        return ICoreManagerBase.getCore(clazz);
    }
}
