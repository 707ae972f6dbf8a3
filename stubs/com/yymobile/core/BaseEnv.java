// Stand-in for the host's environment setting: which service environment the app talks to
// (system property "env.svc": Dev, Test or Product; Product when unset).
package com.yymobile.core;

public class BaseEnv {
    public enum SvcSetting {
        Dev, Test, Product
    }

    private static final BaseEnv INSTANCE = new BaseEnv();

    public static BaseEnv instance() {
        return INSTANCE;
    }

    public SvcSetting getSvcSetting() {
        return SvcSetting.valueOf(System.getProperty("env.svc", SvcSetting.Product.name()));
    }
}
