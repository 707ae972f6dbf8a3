// Stand-in for the host's http library: a request's error callback.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onErrorResponse(RequestError error);
}
