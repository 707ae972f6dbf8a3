// Stand-in for the host's in-channel co-host (lianmai) framework: the server's answer to an invitee's accept request.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee;

public class AcceptResult {
    private final boolean success;
    private final AcceptResultCode code;
    private final String reason;

    public AcceptResult(boolean success, AcceptResultCode code, String reason) {
        this.success = success;
        this.code = code;
        this.reason = reason;
    }

    public boolean getSuccess() {
        return success;
    }

    public AcceptResultCode getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
