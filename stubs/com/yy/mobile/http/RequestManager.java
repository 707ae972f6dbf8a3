// Stand-in for the host's http request queue: a download runs on the io scheduler, its listeners
// are called on the main thread.
package com.yy.mobile.http;

import com.yy.mobile.http.net.RequestMonitor;

import io.reactivex.schedulers.Schedulers;

public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager instance() {
        return INSTANCE;
    }

    public void submitDownloadRequest(String url, String filePath, ResponseListener listener,
                                      ResponseErrorListener errorListener, ProgressListener progressListener,
                                      boolean useContinueDownload) {
        DownloadRequest request = new DownloadRequest(url, filePath, listener, errorListener, progressListener,
                useContinueDownload);
        request.setRunOnUIThread(true);
        Schedulers.io().scheduleDirect(new RequestMonitor(request));
    }
}
