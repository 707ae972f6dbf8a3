// Stand-in for the host's protocol library: an unsigned 32-bit value.
package com.yy.mobile.yyprotocol.core;

public class Uint32 {
    private final long value;

    public Uint32(int value) {
        this.value = value & 0xffffffffL;
    }

    public Uint32(long value) {
        this.value = value & 0xffffffffL;
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return (int) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public int toInt() {
        return (int) value;
    }

    public long toLong() {
        return value;
    }
}
