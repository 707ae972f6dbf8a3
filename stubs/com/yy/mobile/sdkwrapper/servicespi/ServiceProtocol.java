// Stand-in for the host's service SDK wrapper: the service channel (svc) that carries packets to the
// ent service and its replies and broadcasts back to the listeners.
package com.yy.mobile.sdkwrapper.servicespi;

import com.yymobile.core.ent.EntSvcService;

public interface ServiceProtocol {
    void addOnDataReceiveListener(OnDateReceiveListener listener);

    void send(int appId, byte[] data);

    final class Factory {
        private static final ServiceProtocol INSTANCE = new EntSvcService();

        private Factory() {
        }

        public static ServiceProtocol get() {
            return INSTANCE;
        }
    }
}
