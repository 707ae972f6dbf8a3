// Stand-in for the host's http library: a request's success callback.
package com.yy.mobile.http;

public interface ResponseListener<T> {
    void onResponse(T response);
}
