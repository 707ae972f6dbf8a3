// Stand-in for the host's in-channel co-host (lianmai) framework: the reasons an invitee refuses an invitation with.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish;

public final class LineReject extends LineAccept {
    public static final LineReject RejectByUser = new LineReject(1);
    public static final LineReject InvitationTimeout = new LineReject(2);
    public static final LineReject MissingPermission = new LineReject(3);

    private LineReject(int type) {
        super(type);
    }
}
