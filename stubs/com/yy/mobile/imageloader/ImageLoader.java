// Stand-in for the host's image loader: the bitmap load callback.
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;

public class ImageLoader {
    public interface BitmapLoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    private static final java.util.Map<String, android.graphics.drawable.BitmapDrawable> CACHE = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps a loaded image under its url for the host's later loads. */
    public static void addBitmapToCache(String url, android.graphics.drawable.BitmapDrawable drawable) {
        if (url != null && drawable != null) CACHE.put(url, drawable);
    }

    public static android.graphics.drawable.BitmapDrawable getBitmapFromCache(String url) {
        return url == null ? null : CACHE.get(url);
    }
}
