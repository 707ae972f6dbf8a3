// Stand-in for the host's in-channel co-host (lianmai) framework: an invitation the server refused.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception;

public class LineInviteException extends LineException {
    public LineInviteException(String uiDescription, String message) {
        super(uiDescription, message);
    }
}
