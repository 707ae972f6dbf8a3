// Stand-in for the host's server environment: the service setting named by the system property
// "env.svc" (Product unless set).
package com.yymobile.core;

public final class BaseEnv {
    public enum SvcSetting { Product, Test, Dev }

    private static final BaseEnv INSTANCE = new BaseEnv();

    public static BaseEnv instance() {
        return INSTANCE;
    }

    public SvcSetting getSvcSetting() {
        return SvcSetting.valueOf(System.getProperty("env.svc", "Product"));
    }
}
