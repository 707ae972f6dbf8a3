// Stand-in for the host's page addresses: the Meipai turntable page of the current environment
// (EnvUriSetting), on the host's web domain.
package com.yymobile.core;

public final class UriProvider {
    public static final String MP_TURNTABLE_COMPONENT = host() + "/meipai/turntable/index.html";

    private UriProvider() {
    }

    private static String host() {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Product
                ? "https://web.liveapp.example" : "https://web-test.liveapp.example";
    }
}
