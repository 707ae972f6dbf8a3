// Stand-in for the ent service behind the host's ent core: each business service stand-in registers
// a handler for its (max, min) request type; a handler reads the request bytes and returns the reply
// bytes, or null to leave the request unanswered. A service pushes broadcasts to this client with
// broadcast().
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class EntServer {
    public interface Handler {
        byte[] handle(byte[] request) throws Exception;
    }

    private static final Map<Long, Handler> HANDLERS = new ConcurrentHashMap<>();

    /** Pushed messages: {key(max, min), bytes}. */
    static final FlowableProcessor<Object[]> BROADCASTS = PublishProcessor.<Object[]>create().toSerialized();

    private EntServer() {
    }

    public static void register(int max, int min, Handler handler) {
        HANDLERS.put(key(max, min), handler);
    }

    static byte[] handle(int max, int min, byte[] request) throws Exception {
        Handler handler = HANDLERS.get(key(max, min));
        return handler == null ? null : handler.handle(request);
    }

    /** A service pushes a message of type (max, min) to this client. */
    public static void broadcast(int max, int min, byte[] message) {
        BROADCASTS.onNext(new Object[]{key(max, min), message});
    }

    public static void broadcast(IEntProtocol message) {
        broadcast(message.getMaxType().intValue(), message.getMinType().intValue(), EntCoreImpl.toBytes(message));
    }

    static long key(int max, int min) {
        return ((long) max << 32) | min;
    }
}
