// Stand-in for the host's http layer: a download copies the url's content (file:, or whatever
// java.net can open) to the given path on a worker thread, answering with the path.
package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private RequestManager() {
    }

    public static RequestManager instance() {
        return INSTANCE;
    }

    public void submitDownloadRequest(final String url, final String path, final ResponseListener<String> listener,
                                      final ResponseErrorListener errorListener, final ProgressListener progressListener,
                                      boolean useContinue, boolean useCache) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try {
                    file.getParentFile().mkdirs();
                    long done = 0;
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                            done += read;
                        }
                    }
                    final long total = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgress(new ProgressInfo(total, total));
                            listener.onResponse(path);
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onErrorResponse(new RequestError(url, e));
                        }
                    });
                }
            }
        });
    }
}
