// Stand-in for the host's channel PK events: the revenge mode was opened or closed.
package com.yy.mobile.channelpk.coremodule.event;

public final class ChannelPK_OnModelChange_Revenge_EventArgs {
    private final boolean open;

    public ChannelPK_OnModelChange_Revenge_EventArgs(boolean open) {
        this.open = open;
    }

    public boolean isOpen() { return open; }
}
