// Stand-in for the host's protocol library: reads what MarshalContainer wrote into the given map or collection.
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> map) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            map.put(unpack.popString(), unpack.popString());
        }
    }

    public static void unmarshalMapUint8Uint32(Unpack unpack, Map<Uint8, Uint32> map) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            map.put(unpack.popUint8(), unpack.popUint32());
        }
    }

    public static <T extends Marshallable> void unmarshalColMarshallable(Unpack unpack, Collection<T> items, Class<T> type) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            try {
                T item = type.newInstance();
                item.unmarshall(unpack);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }


    public static void unmarshalMapStringUint32(Unpack unpack, Map<String, Uint32> map) {
        long size = unpack.popUint32().longValue();
        for (long i = 0; i < size; i++) {
            map.put(unpack.popString(), unpack.popUint32());
        }
    }


    public static void unmarshalColString(Unpack unpack, Collection<String> items) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            items.add(unpack.popString());
        }
    }

    public static void unmarshalColMapStringString(Unpack unpack, Collection<? super Map<String, String>> items) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            Map<String, String> map = new java.util.LinkedHashMap<>();
            unmarshalMapStringString(unpack, map);
            items.add(map);
        }
    }


    public static void unmarshalColUint32(Unpack unpack, Collection<Uint32> items) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            items.add(unpack.popUint32());
        }
    }

    public static void unmarshalColMapUint32String(Unpack unpack, Collection<Map<Uint32, String>> items) {
        for (int n = unpack.popUint32().intValue(); n > 0; n--) {
            Map<Uint32, String> item = new java.util.HashMap<>();
            for (int m = unpack.popUint32().intValue(); m > 0; m--) {
                item.put(unpack.popUint32(), unpack.popString());
            }
            items.add(item);
        }
    }
}
