// Stand-in for the host's in-channel co-host (lianmai) framework: the kind of co-host session an invitation asks for.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish;

public enum LineType {
    LianMai(1);

    private final int type;

    LineType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
