// Stand-in for the ent service behind the host's ent core: each business service stand-in registers
// a handler for its (max, min) request type; a handler reads the request bytes and returns the reply
// bytes, or null to leave the request unanswered. A service stand-in broadcasts a message to every
// client with broadcast.
package com.yymobile.core.ent;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class EntServer {
    public interface Handler {
        byte[] handle(byte[] request) throws Exception;
    }

    private static final Map<Long, Handler> HANDLERS = new ConcurrentHashMap<>();
    static final FlowableProcessor<Object[]> BROADCASTS = PublishProcessor.<Object[]>create().toSerialized();

    private EntServer() {
    }

    public static void register(int max, int min, Handler handler) {
        HANDLERS.put(((long) max << 32) | min, handler);
    }

    static byte[] handle(int max, int min, byte[] request) throws Exception {
        Handler handler = HANDLERS.get(((long) max << 32) | min);
        return handler == null ? null : handler.handle(request);
    }

    public static void broadcast(IEntProtocol message) {
        BROADCASTS.onNext(new Object[]{message.getMaxType().intValue(), message.getMinType().intValue(),
                message instanceof MessageNano ? MessageNano.toByteArray((MessageNano) message)
                        : new Gson().toJson(message).getBytes(StandardCharsets.UTF_8)});
    }
}
