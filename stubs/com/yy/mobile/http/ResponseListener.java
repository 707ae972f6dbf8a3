// Stand-in for the host's http layer: a request's answer.
package com.yy.mobile.http;

public interface ResponseListener<T> {
    void onResponse(T response);
}
