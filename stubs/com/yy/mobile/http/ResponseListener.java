// Stand-in for the host's http layer: the listener of a response body.
package com.yy.mobile.http;

public interface ResponseListener<T> {
    void onResponse(T response);
}
