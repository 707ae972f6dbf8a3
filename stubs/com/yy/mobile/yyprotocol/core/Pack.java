// Stand-in for the host's protocol library: writes values little-endian (strings as a 16-bit
// length and UTF-8 bytes).
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(Uint32 value) {
        long v = value.longValue();
        for (int i = 0; i < 4; i++) {
            out.write((int) (v >> (8 * i)) & 0xff);
        }
        return this;
    }

    public Pack push(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length & 0xff);
        out.write((bytes.length >> 8) & 0xff);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
