// Stand-in for the host's http layer: the listener of a failed request (implement either method;
// each hands on to the other).
package com.yy.mobile.http;

public interface ResponseErrorListener {
    default void onResponseError(Throwable error, boolean handled) {
        onErrorResponse(error instanceof RequestError ? (RequestError) error : new RequestError(String.valueOf(error), error));
    }

    default void onErrorResponse(RequestError error) {
        onResponseError(error, false);
    }
}
