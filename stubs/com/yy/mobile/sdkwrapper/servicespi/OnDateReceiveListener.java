// Stand-in for the host's service SDK wrapper: what a listener of the service channel receives.
package com.yy.mobile.sdkwrapper.servicespi;

public interface OnDateReceiveListener {
    void onDateReceive(int appid, byte[] data);

    void onServiceApIp(String ip);

    void onChannelState(int state);
}
