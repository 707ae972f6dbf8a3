// Stand-in for the ent service behind the host's ent core: each business service stand-in registers
// a handler for its (max, min) request type; a handler reads the request bytes and returns the reply
// bytes, or null to leave the request unanswered.
package com.yymobile.core.ent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EntServer {
    public interface Handler {
        byte[] handle(byte[] request) throws Exception;
    }

    private static final Map<Long, Handler> HANDLERS = new ConcurrentHashMap<>();

    private EntServer() {
    }

    public static void register(int max, int min, Handler handler) {
        HANDLERS.put(((long) max << 32) | min, handler);
    }

    static byte[] handle(int max, int min, byte[] request) throws Exception {
        Handler handler = HANDLERS.get(((long) max << 32) | min);
        return handler == null ? null : handler.handle(request);
    }

    static final io.reactivex.processors.FlowableProcessor<Object> BROADCASTS =
            io.reactivex.processors.PublishProcessor.create().toSerialized();

    /** A service pushes a broadcast to the app (delivered off the main thread, as the host's link does). */
    public static void broadcast(com.yymobile.core.ent.protos.IEntProtocol message) {
        BROADCASTS.onNext(message);
    }
}
