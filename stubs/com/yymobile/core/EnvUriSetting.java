// Stand-in for the host's server environment setting (the system property "env.uri": Product, Test
// or Dev; Product when unset).
package com.yymobile.core;

public enum EnvUriSetting {
    Product, Test, Dev;

    public static EnvUriSetting getUriSetting() {
        return valueOf(System.getProperty("env.uri", Product.name()));
    }
}
