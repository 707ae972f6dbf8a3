// Stand-in for the host's in-channel co-host (lianmai) framework: a server answer the session can't go on with.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception;

public class LineIllegalStateException extends LineException {
    public LineIllegalStateException(String uiDescription, String message) {
        super(uiDescription, message);
    }
}
