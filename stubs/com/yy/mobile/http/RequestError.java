// Stand-in for the host's http layer: a failed request.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
