// Stand-in for the service channel to the ent service: a packet sent on it is answered off the main
// thread by the EntServer handler of its (max, min), in a packet that carries the request's appData
// back to the listeners under the same app id; a request that no handler answers gets no reply. A
// broadcast that a service pushes (EntServer.broadcast) reaches the listeners under the ent app id.
package com.yymobile.core.ent;

import android.util.Log;

import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yymobile.core.MobileServers;
import com.yymobile.core.ent.protos.PMobcli.MobPacket;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;

public final class EntSvcService implements ServiceProtocol {
    private final List<OnDateReceiveListener> listeners = new CopyOnWriteArrayList<>();

    public EntSvcService() {
        EntServer.BROADCASTS.subscribe(pushed -> {
            MobPacket push = new MobPacket();
            push.head.maxType = new Uint16((int) ((Long) pushed[0] >>> 32));
            push.head.minType = new Uint16((int) (long) (Long) pushed[0]);
            push.data = (byte[]) pushed[1];
            deliver(MobileServers.sMobileSrv.appId, push);
        });
    }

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
                    deliver(appId, resp);
                } catch (Exception e) {
                    Log.e("EntSvcService", "request failed", e);
                }
            }
        });
    }

    private void deliver(int appId, MobPacket packet) throws IOException {
        ByteString out = new ByteString();
        packet.toString(out);
        for (OnDateReceiveListener listener : listeners) {
            listener.onDateReceive(appId, out.getBytes());
        }
    }
}
