// Stand-in for the host's http layer: turns a response into a value.
package com.yy.mobile.http;

public interface ResponseParser<T, R> {
    R parse(T response) throws Exception;
}
