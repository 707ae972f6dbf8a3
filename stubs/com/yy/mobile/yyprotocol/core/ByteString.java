// Stand-in for the host's protocol library: the bytes of one marshalled message.
package com.yy.mobile.yyprotocol.core;

public class ByteString {
    private byte[] bytes = new byte[0];

    public ByteString() {
    }

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
