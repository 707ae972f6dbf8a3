// Stand-in for the host's http library: lets its request runner start a request.
package com.yy.mobile.http;

public final class RequestAccess {
    private RequestAccess() {
    }

    public static void perform(DownloadRequest request) {
        request.perform();
    }
}
