// Stand-in for the host's http layer: the listener of a failed request.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onResponseError(Throwable error, boolean handled);
}
