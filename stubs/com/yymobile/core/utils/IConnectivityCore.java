// Stand-in for the host's connectivity core: the network states it reports.
package com.yymobile.core.utils;

public interface IConnectivityCore {
    enum ConnectivityState {
        NetworkUnavailable,
        ConnectedViaWifi,
        ConnectedViaMobile
    }
}
