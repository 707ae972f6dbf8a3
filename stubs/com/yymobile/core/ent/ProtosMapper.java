// Stand-in for the host's ent protocol layer: the message classes known per (max, min) type.
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtosMapper {
    private static final Map<Long, Class<? extends IEntProtocol>> TYPES = new ConcurrentHashMap<>();

    private ProtosMapper() {
    }

    @SafeVarargs
    public static void add(Class<? extends IEntProtocol>... classes) {
        for (Class<? extends IEntProtocol> cls : classes) {
            try {
                IEntProtocol message = cls.newInstance();
                TYPES.put(EntServer.key(message.getMaxType().intValue(), message.getMinType().intValue()), cls);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls.getName(), e);
            }
        }
    }

    public static Class<? extends IEntProtocol> get(long max, long min) {
        return TYPES.get(EntServer.key((int) max, (int) min));
    }

    static Class<? extends IEntProtocol> get(long key) {
        return TYPES.get(key);
    }
}
