// Stand-in for the Meitu AI engine: an image over a pixel buffer of a given format.
package com.meitu.mtlab.MTAiInterface.common;

import java.nio.ByteBuffer;

public class MTAiEngineImage {
    public final int width;
    public final int height;
    public final ByteBuffer buffer;
    public final int format;
    public final int orientation;
    public final int stride;

    private MTAiEngineImage(int width, int height, ByteBuffer buffer, int format, int orientation, int stride) {
        this.width = width;
        this.height = height;
        this.buffer = buffer;
        this.format = format;
        this.orientation = orientation;
        this.stride = stride;
    }

    public static MTAiEngineImage createImageFromFormatByteBuffer(int width, int height, ByteBuffer buffer, int format,
                                                                  int orientation, int stride) {
        return new MTAiEngineImage(width, height, buffer, format, orientation, stride);
    }
}
