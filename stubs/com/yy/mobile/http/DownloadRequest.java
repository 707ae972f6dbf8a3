// Stand-in for the host's http library: downloads a URL into a file (run by a RequestMonitor);
// the listeners are called on the main thread when asked.
package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String filePath;
    private final ResponseListener<Object> listener;
    private final ResponseErrorListener errorListener;
    private final ProgressListener progressListener;
    private boolean runOnUIThread;

    public DownloadRequest(String url, String filePath, ResponseListener<Object> listener,
                           ResponseErrorListener errorListener, ProgressListener progressListener, boolean useContinueDownload) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        this.errorListener = errorListener;
        this.progressListener = progressListener;
    }

    public void setRunOnUIThread(boolean runOnUIThread) {
        this.runOnUIThread = runOnUIThread;
    }

    void perform() {
        File file = new File(filePath);
        File part = new File(filePath + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    progressListener.onProgress(new ProgressInfo(done, total));
                }
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot write " + filePath);
            }
            deliver(() -> listener.onResponse(filePath));
        } catch (Exception e) {
            part.delete();
            deliver(() -> errorListener.onErrorResponse(new RequestError(e)));
        }
    }

    private void deliver(Runnable callback) {
        if (runOnUIThread) {
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }
}
