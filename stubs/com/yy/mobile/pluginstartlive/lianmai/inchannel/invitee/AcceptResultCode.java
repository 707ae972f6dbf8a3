// Stand-in for the host's in-channel co-host (lianmai) framework: the server's codes for an accepted invitation.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee;

public enum AcceptResultCode {
    RESULT_AUTH_MP_SUCCESS(0), RESULT_AUTH_MP_NOT_REALNAME(1), RESULT_UNKNOWN(-1);

    private final int code;

    AcceptResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
