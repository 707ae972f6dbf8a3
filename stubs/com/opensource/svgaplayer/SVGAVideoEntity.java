// Stand-in for the SVGA player library (an animation renderer, not served): a decoded animation,
// known by the address it was decoded from, or its bytes (frames are not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;
    private final byte[] data;

    public SVGAVideoEntity(String source) {
        this.source = source;
        this.data = null;
    }

    public SVGAVideoEntity(byte[] data) {
        this.source = null;
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public byte[] getData() {
        return data;
    }
}
