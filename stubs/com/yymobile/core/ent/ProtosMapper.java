// Stand-in for the host's ent protocol registry: the message class of each (max, min) type, by which
// the ent core reads the messages it receives.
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
        for (Class<? extends IEntProtocol> type : classes) {
            try {
                IEntProtocol probe = type.newInstance();
                TYPES.put(EntServer.key(probe.getMaxType().intValue(), probe.getMinType().intValue()), type);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    static Class<? extends IEntProtocol> get(long key) {
        return TYPES.get(key);
    }
}
