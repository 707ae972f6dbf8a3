// Stand-in for the host's http library: runs a request on the thread that runs it.
package com.yy.mobile.http.net;

import com.yy.mobile.http.DownloadRequest;

public class RequestMonitor implements Runnable {
    private final DownloadRequest request;

    public RequestMonitor(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        com.yy.mobile.http.RequestAccess.perform(request);
    }
}
