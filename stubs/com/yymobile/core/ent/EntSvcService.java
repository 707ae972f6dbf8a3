// Stand-in for the service channel to the ent service: a packet sent on it is answered off the main
// thread by the EntServer handler of its (max, min), in a packet that carries the request's appData
// back to the listeners under the same app id; a request that no handler answers gets no reply.
package com.yymobile.core.ent;

import android.util.Log;

import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yymobile.core.ent.protos.PMobcli.MobPacket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;

public final class EntSvcService implements ServiceProtocol {
    private final List<OnDateReceiveListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addOnDataReceiveListener(OnDateReceiveListener listener) {
        listeners.add(listener);
    }

    @Override
    public void send(final int appId, final byte[] data) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    MobPacket req = new MobPacket();
                    req.unString(new ByteString(data));
                    byte[] reply = EntServer.handle(req.head.maxType.toInt(), req.head.minType.toInt(), req.data);
                    if (reply == null) {
                        return;
                    }
                    MobPacket resp = new MobPacket();
                    resp.head.maxType = req.head.maxType;
                    resp.head.minType = req.head.minType;
                    resp.head.subCid = req.head.subCid;
                    resp.head.appData = req.head.appData;
                    resp.head.traceId = req.head.traceId;
                    resp.data = reply;
                    ByteString out = new ByteString();
                    resp.toString(out);
                    for (OnDateReceiveListener listener : listeners) {
                        listener.onDateReceive(appId, out.getBytes());
                    }
                } catch (Exception e) {
                    Log.e("EntSvcService", "request failed", e);
                }
            }
        });
    }
}
