// Stand-in for the host's ent protocol mapper: the message classes a core registers; a message of a
// registered (max, min) type that the service sends to this client (the answer to a send() or a
// broadcast) is parsed into its class and posted on the bus as IEntClient_onReceive_EventArgs,
// on the main thread.
package com.yymobile.core.ent;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ProtosMapper {
    private static final Map<Long, Class<?>> TYPES = new ConcurrentHashMap<>();

    static {
        EntServer.BROADCASTS.filter(pushed -> TYPES.containsKey((Long) pushed[0]))
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pushed -> RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(
                        EntCoreImpl.fromBytes((Class<? extends IEntProtocol>) TYPES.get((Long) pushed[0]),
                                (byte[]) pushed[1]))));
    }

    private ProtosMapper() {
    }

    public static void add(Class<?>[] classes) {
        for (Class<?> type : classes) {
            IEntProtocol probe = (IEntProtocol) EntCoreImpl.newMessage(type);
            TYPES.put(EntServer.key(probe.getMaxType().intValue(), probe.getMinType().intValue()), type);
        }
    }

    public static void add(Class<?> request, Class<?> response) {
        add(new Class<?>[]{request, response});
    }
}
