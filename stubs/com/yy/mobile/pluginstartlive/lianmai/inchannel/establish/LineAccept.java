// Stand-in for the host's in-channel co-host (lianmai) framework: an invitee's answer to an invitation (accepting; LineReject holds the refusals).
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish;

public class LineAccept {
    public static final LineAccept VideoAndAudio = new LineAccept(0);

    private final int type;

    protected LineAccept(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
