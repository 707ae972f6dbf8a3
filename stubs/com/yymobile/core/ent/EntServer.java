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
        if (handler == null) {
            Reply reply = answer(max, min, request);
            return reply == null ? null : reply.bytes;
        }
        return handler.handle(request);
    }

    static boolean handles(int max, int min) {
        return HANDLERS.containsKey(key(max, min));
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

    /** A service that answers a request with a reply of its own type (or null: no reply). */
    public interface Service {
        Reply answer(byte[] request) throws Exception;
    }

    /** A reply message: its (max, min) type and its bytes. */
    public static final class Reply {
        final long key;
        final byte[] bytes;

        public Reply(int max, int min, byte[] bytes) {
            this.key = key(max, min);
            this.bytes = bytes;
        }
    }

    private static final Map<Long, Service> SERVICES = new ConcurrentHashMap<>();

    public static void serve(int max, int min, Service service) {
        SERVICES.put(key(max, min), service);
    }

    static Reply answer(int max, int min, byte[] request) throws Exception {
        Service service = SERVICES.get(key(max, min));
        return service == null ? null : service.answer(request);
    }
}
