// Stand-in for the host's http layer: a request's failure.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onErrorResponse(RequestError error);
}
