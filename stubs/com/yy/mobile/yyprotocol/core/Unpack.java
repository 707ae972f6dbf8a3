// Stand-in for the host's protocol library: reads the values a Pack wrote, in the same order.
package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Unpack {
    private final ByteBuffer buffer;

    public Unpack(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint8 popUint8() {
        return new Uint8(buffer.get());
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public String popString() {
        if (!buffer.hasRemaining()) {
            return "";
        }
        byte[] bytes = new byte[buffer.getShort() & 0xffff];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public Uint16 popUint16() {
        return new Uint16(buffer.getShort() & 0xffff);
    }
}
