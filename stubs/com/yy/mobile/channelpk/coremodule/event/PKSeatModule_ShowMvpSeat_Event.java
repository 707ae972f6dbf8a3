// Stand-in for the host's channel PK events: the MVP seats changed (ace: 1 left failed, 2 right failed).
package com.yy.mobile.channelpk.coremodule.event;

public final class PKSeatModule_ShowMvpSeat_Event {
    private final int ace;

    public PKSeatModule_ShowMvpSeat_Event(int ace) {
        this.ace = ace;
    }

    public int getAce() { return ace; }
}
