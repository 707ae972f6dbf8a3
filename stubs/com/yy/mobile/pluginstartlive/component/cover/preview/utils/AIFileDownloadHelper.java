// Stand-in for the host's start-live plugin: the face-sticker files, downloaded once by sticker id
// into the app's files (stickers/<id>) through the host's download request; a sticker is ready once
// its file is there.
package com.yy.mobile.pluginstartlive.component.cover.preview.utils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AIFileDownloadHelper {
    private static final Set<Integer> DOWNLOADING = ConcurrentHashMap.newKeySet();

    private AIFileDownloadHelper() {
    }

    private static File fileOf(int id) {
        return new File(BasicConfig.getInstance().getAppContext().getFilesDir(), "stickers/" + id);
    }

    public static boolean isReadyDownload(int id) {
        return fileOf(id).exists();
    }

    public static boolean isDownloading(int id) {
        return DOWNLOADING.contains(id);
    }

    public static void downloadStickerFile(String url, final int id, final ResponseListener<String> listener,
                                           final ResponseErrorListener errorListener, ProgressListener progressListener) {
        final File file = fileOf(id);
        if (file.exists()) {
            listener.onResponse(file.getPath());
            return;
        }
        file.getParentFile().mkdirs();
        DOWNLOADING.add(id);
        RequestManager.instance().submitDownloadRequest(url, file.getPath(), new ResponseListener<String>() {
            @Override
            public void onResponse(String path) {
                DOWNLOADING.remove(id);
                listener.onResponse(path);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                DOWNLOADING.remove(id);
                errorListener.onErrorResponse(error);
            }
        }, progressListener, false);
    }
}
