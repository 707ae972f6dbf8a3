// Stand-in for the SVGA player library (an animation renderer, not served): a decoded animation,
// known by the address it was decoded from.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
