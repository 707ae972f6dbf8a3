// Stand-in for the host's image loader config: the size class an image is cached under.
package com.yy.mobile.image;

public class ImageConfig {
    private static final ImageConfig SMALL = new ImageConfig("small");
    public final String name;

    private ImageConfig(String name) {
        this.name = name;
    }

    public static ImageConfig smallImageConfig() {
        return SMALL;
    }
}
