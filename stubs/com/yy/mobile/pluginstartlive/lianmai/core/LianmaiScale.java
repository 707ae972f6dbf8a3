// Stand-in for the host's co-host layout: the size of one co-host video and its distance from the top of the screen.
package com.yy.mobile.pluginstartlive.lianmai.core;

public class LianmaiScale {
    public final int width;
    public final int height;
    public final int marginTop;

    public LianmaiScale(int width, int height, int marginTop) {
        this.width = width;
        this.height = height;
        this.marginTop = marginTop;
    }
}
