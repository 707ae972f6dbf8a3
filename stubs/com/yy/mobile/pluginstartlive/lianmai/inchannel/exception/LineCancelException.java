// Stand-in for the host's in-channel co-host (lianmai) framework: a cancel the server refused.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception;

public class LineCancelException extends LineException {
    public LineCancelException(String uiDescription, String message) {
        super(uiDescription, message);
    }
}
