// Stand-in for the host's protocol library: writes a map as its size and its entries.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public final class MarshalContainer {
    private MarshalContainer() {
    }

    public static void marshalMapStringUint32(Pack pack, Map<String, Uint32> map) {
        pack.push(new Uint32(map.size()));
        for (Map.Entry<String, Uint32> entry : map.entrySet()) {
            pack.push(entry.getKey()).push(entry.getValue());
        }
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.push(new Uint32(map.size()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pack.push(entry.getKey()).push(entry.getValue());
        }
    }
}
