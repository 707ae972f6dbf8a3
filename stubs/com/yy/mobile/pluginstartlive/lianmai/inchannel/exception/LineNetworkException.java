// Stand-in for the host's in-channel co-host (lianmai) framework: a request that the network failed.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception;

public class LineNetworkException extends LineException {
    public LineNetworkException(String uiDescription, Throwable cause) {
        super(uiDescription, cause.toString());
        initCause(cause);
    }
}
