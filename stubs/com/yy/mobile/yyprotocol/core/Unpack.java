// Stand-in for the host's protocol library: reads what Pack wrote, in the same order.
package com.yy.mobile.yyprotocol.core;

import java.nio.charset.StandardCharsets;

public class Unpack {
    private final byte[] bytes;
    private int position;

    public Unpack(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public Uint32 popUint32() {
        long v = 0;
        for (int i = 0; i < 4; i++) {
            v |= (long) (bytes[position++] & 0xff) << (8 * i);
        }
        return new Uint32(v);
    }

    public String popString() {
        if (position >= bytes.length) {
            return "";
        }
        int length = (bytes[position] & 0xff) | ((bytes[position + 1] & 0xff) << 8);
        position += 2;
        String value = new String(bytes, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }
}
