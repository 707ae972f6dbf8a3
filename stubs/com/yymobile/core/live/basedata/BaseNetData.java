// Stand-in for the host's http response envelope: {"code", "message", "data"} read by Gson.
package com.yymobile.core.live.basedata;

public class BaseNetData<T> {
    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
