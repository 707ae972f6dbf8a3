// Stand-in for the host's in-channel co-host (lianmai) framework: the invitee's answer as the inviter receives it.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode;

public class InviteResult {
    private final boolean accept;
    private final AcceptResultCode code;
    private final String reason;

    public InviteResult(boolean accept, AcceptResultCode code, String reason) {
        this.accept = accept;
        this.code = code;
        this.reason = reason;
    }

    public boolean getAccept() {
        return accept;
    }

    public AcceptResultCode getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
