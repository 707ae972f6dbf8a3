// Stand-in for the host's http library: a failed request.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public RequestError(Throwable cause) {
        super(cause);
    }
}
