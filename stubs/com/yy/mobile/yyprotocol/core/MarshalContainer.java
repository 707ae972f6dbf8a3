// Stand-in for the host's protocol library: writes maps and collections as a 32-bit count and the entries.
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

public final class MarshalContainer {
    private MarshalContainer() {
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.pushInt(map.size());
        for (Map.Entry<String, String> e : map.entrySet()) {
            pack.push(e.getKey()).push(e.getValue());
        }
    }

    public static void marshalMapUint8Uint32(Pack pack, Map<Uint8, Uint32> map) {
        pack.pushInt(map.size());
        for (Map.Entry<Uint8, Uint32> e : map.entrySet()) {
            pack.push(e.getKey()).push(e.getValue());
        }
    }

    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> items) {
        pack.pushInt(items.size());
        for (Marshallable item : items) {
            item.marshall(pack);
        }
    }


    public static void marshalMapStringUint32(Pack pack, Map<String, Uint32> map) {
        pack.push(new Uint32(map.size()));
        for (Map.Entry<String, Uint32> entry : map.entrySet()) {
            pack.push(entry.getKey()).push(entry.getValue());
        }
    }


    public static void marshalColString(Pack pack, Collection<String> items) {
        pack.pushInt(items.size());
        for (String item : items) {
            pack.push(item);
        }
    }

    public static void marshalColMapStringString(Pack pack, Collection<? extends Map<String, String>> items) {
        pack.pushInt(items.size());
        for (Map<String, String> item : items) {
            marshalMapStringString(pack, item);
        }
    }


    public static void marshalColUint32(Pack pack, Collection<Uint32> items) {
        pack.pushInt(items.size());
        for (Uint32 item : items) {
            pack.push(item);
        }
    }

    public static void marshalColMapUint32String(Pack pack, Collection<? extends Map<Uint32, String>> items) {
        pack.pushInt(items.size());
        for (Map<Uint32, String> item : items) {
            pack.pushInt(item.size());
            for (Map.Entry<Uint32, String> e : item.entrySet()) {
                pack.push(e.getKey()).push(e.getValue());
            }
        }
    }
}
