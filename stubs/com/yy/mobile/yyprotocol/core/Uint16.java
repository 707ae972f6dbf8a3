// Stand-in for the host's protocol library: an unsigned 16-bit value.
package com.yy.mobile.yyprotocol.core;

public class Uint16 {
    private final int value;

    public Uint16(int value) {
        this.value = value & 0xffff;
    }

    public int toInt() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public int intValue() {
        return toInt();
    }
}
