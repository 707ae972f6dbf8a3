// Stand-in for the host's protocol library: reads a map that MarshalContainer wrote.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    public static void unmarshalMapStringUint32(Unpack unpack, Map<String, Uint32> map) {
        long size = unpack.popUint32().longValue();
        for (long i = 0; i < size; i++) {
            map.put(unpack.popString(), unpack.popUint32());
        }
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> map) {
        long size = unpack.popUint32().longValue();
        for (long i = 0; i < size; i++) {
            map.put(unpack.popString(), unpack.popString());
        }
    }
}
