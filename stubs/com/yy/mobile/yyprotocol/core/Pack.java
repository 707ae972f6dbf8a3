// Stand-in for the host's protocol library: writes values little-endian (strings as a 16-bit length
// and UTF-8 bytes).
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(Uint8 value) {
        out.write(value.intValue());
        return this;
    }

    public Pack push(Uint32 value) {
        return pushInt(value.intValue());
    }

    public Pack push(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length & 0xff);
        out.write((bytes.length >> 8) & 0xff);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public Pack push(Marshallable value) {
        value.marshall(this);
        return this;
    }

    Pack pushInt(int value) {
        for (int i = 0; i < 4; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    public Pack push(Uint16 value) {
        out.write(value.toInt() & 0xff);
        out.write((value.toInt() >> 8) & 0xff);
        return this;
    }
}
