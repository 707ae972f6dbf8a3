// Stand-in for the host's necklace: the config a bead is created with (its id).
package com.yy.mobile.liveapi.necklace;

public final class BeadsConfig {
    public final int id;

    public BeadsConfig(int id) {
        this.id = id;
    }
}
