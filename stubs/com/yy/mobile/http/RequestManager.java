// Stand-in for the host's http layer: a GET with the query parameters, on a worker thread; the
// answer (or the error) is delivered on the main thread.
// The system property "http.hosts" (host=host:port,...) points named hosts at other addresses (plain http),
// e.g. a server stand-in on this machine.
package com.yy.mobile.http;

import com.yy.mobile.http.net.RequestMonitor;
import io.reactivex.schedulers.Schedulers;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    public static RequestManager instance() {
        return INSTANCE;
    }

    public void submitStringQueryRequest(final String url, final RequestParam param,
                                         final ResponseListener<String> listener,
                                         final ResponseErrorListener errorListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder full = new StringBuilder(mapHost(url));
                    for (Map.Entry<String, String> e : param.getParams().entrySet()) {
                        full.append(full.indexOf("?") < 0 ? '?' : '&')
                                .append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code != 200) {
                        throw new java.io.IOException("http " + code);
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    final String body = out.toString("UTF-8");
                    MAIN.post(() -> listener.onResponse(body));
                } catch (final Exception e) {
                    MAIN.post(() -> errorListener.onResponseError(e, false));
                }
            }
        });
    }

    /** Points the named hosts at address (host:port), ahead of what "http.hosts" held for them before. */
    public static synchronized void pointHosts(String address, String... hosts) {
        java.util.Set<String> names = new java.util.HashSet<>(java.util.Arrays.asList(hosts));
        StringBuilder value = new StringBuilder();
        for (String host : hosts) {
            value.append(value.length() == 0 ? "" : ",").append(host).append('=').append(address);
        }
        for (String pair : System.getProperty("http.hosts", "").split(",")) {
            if (!pair.isEmpty() && !names.contains(pair.split("=")[0].trim())) {
                value.append(',').append(pair);
            }
        }
        System.setProperty("http.hosts", value.toString());
    }

    static String mapHost(String url) throws Exception {
        URL u = new URL(url);
        for (String pair : System.getProperty("http.hosts", "").split(",")) {
            String[] kv = pair.split("=");
            if (kv.length == 2 && kv[0].trim().equals(u.getHost())) {
                return "http://" + kv[1].trim() + u.getFile();
            }
        }
        return url;
    }

    /** A GET whose body the parser turns into the single value. */
    @SuppressWarnings("unchecked")
    public <S, T> io.reactivex.Single<T> get(final String url, final RequestParam param, final ResponseParser<S, T> parser) {
        return io.reactivex.Single.create(emitter -> submitStringQueryRequest(url, param, response -> {
            try {
                emitter.onSuccess(parser.parse((S) response));
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(Throwable error, boolean handled) {
                emitter.tryOnError(error);
            }
        }));
    }

    /** The same download as the six-argument form (no cache here). */
    public void submitDownloadRequest(String url, String path, ResponseListener<String> listener,
                                      ResponseErrorListener errorListener, ProgressListener progressListener,
                                      boolean useContinue, boolean useCache) {
        submitDownloadRequest(url, path, listener, errorListener, progressListener, useContinue);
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
