// Stand-in for the host's web page addresses (on the host's web server for the environment set).
package com.yymobile.core;

public final class UriProvider {
    private UriProvider() {
    }

    /** The guard privileges rule page. */
    public static final String GUARD_DESCRIPTION = "https://" + (EnvUriSetting.getUriSetting() == EnvUriSetting.Product
            ? "" : EnvUriSetting.getUriSetting().name().toLowerCase() + "-") + "web.liveapp.example/guard/rule.html";

    public static final String MP_TURNTABLE_COMPONENT = host() + "/meipai/turntable/index.html";

    private static String host() {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Product
                ? "https://web.liveapp.example" : "https://web-test.liveapp.example";
    }

    public static final String WALLET_ENTRE = host() + "/meipai/wallet/index.html";

    public static final String MP_WALLET_LIST = host() + "/meipai/wallet/list.html";

    public static final String VEHICLE_MOUNT = host() + "/meipai/vehicle/mount.html";

    public static final String MP_TURNTABLE_RULE = host() + "/meipai/turntable/rule.html";

    public static final String OPPO_AR_GIFT_DESC = host() + "/oppo/argift/desc.html";

    /** The recommended channels of the OPPO rooms to swipe to. */
    public static final String OPPO_SLIP_CHANNEL = host() + "/oppo/slipchannel/list";
}
