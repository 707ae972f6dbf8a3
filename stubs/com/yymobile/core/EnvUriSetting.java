// Stand-in for the host's environment setting (product / test servers), from the system property
// "env.uri" (Product unless it says Test or Dev).
package com.yymobile.core;

public enum EnvUriSetting {
    Dev, Product, Test;

    public static EnvUriSetting getUriSetting() {
        String env = System.getProperty("env.uri", "Product");
        for (EnvUriSetting s : values()) {
            if (s.name().equalsIgnoreCase(env)) {
                return s;
            }
        }
        return Product;
    }
}
