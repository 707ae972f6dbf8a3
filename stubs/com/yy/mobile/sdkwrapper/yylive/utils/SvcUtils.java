// Stand-in for the host's service SDK wrapper: sends a packet on the service channel for the app id.
package com.yy.mobile.sdkwrapper.yylive.utils;

import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;

public final class SvcUtils {
    private SvcUtils() {
    }

    public static void sendData(byte[] data, int appId, long topSid, long subSid, byte[] ext, int extType,
                                byte[] config) {
        ServiceProtocol.Factory.get().send(appId, data);
    }
}
