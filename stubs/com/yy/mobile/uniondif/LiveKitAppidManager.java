// Stand-in for the host's partner app id: the app id of the current spdt flavor.
package com.yy.mobile.uniondif;

import com.teldafen.mobile.spdt.Spdt;

public final class LiveKitAppidManager {
    private LiveKitAppidManager() {
    }

    public static String getLiveKitAppid() {
        return Spdt.currentFlavor().getAppid();
    }
}
