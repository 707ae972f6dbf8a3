// Stand-in for the host's server list: the app id of the mobile ent service on the service channel.
package com.yymobile.core;

public final class MobileServers {
    public static final MobileServer sMobileSrv = new MobileServer(15013);

    private MobileServers() {
    }

    public static final class MobileServer {
        public final int appId;

        MobileServer(int appId) {
            this.appId = appId;
        }
    }
}
