// Stand-in for the host's in-channel co-host (lianmai) framework: an error that carries the text shown to the user.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception;

public class LineException extends RuntimeException {
    private final String uiDescription;

    public LineException(String uiDescription, String message) {
        super(message);
        this.uiDescription = uiDescription;
    }

    public String getUiDescription() {
        return uiDescription;
    }
}
