// Stand-in for the host's in-channel co-host (lianmai) framework: an invitation received (inviter's channel, inviter, receive time on the elapsed-realtime clock).
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee;

public class InvitationLetter {
    private final long sid;
    private final long ssid;
    private final long inviterUid;
    private final long inviteTime;

    public InvitationLetter(long sid, long ssid, long inviterUid, long inviteTime) {
        this.sid = sid;
        this.ssid = ssid;
        this.inviterUid = inviterUid;
        this.inviteTime = inviteTime;
    }

    public long getSid() {
        return sid;
    }

    public long getSsid() {
        return ssid;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public long getInviteTime() {
        return inviteTime;
    }
}
