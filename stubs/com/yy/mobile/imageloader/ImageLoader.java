// Stand-in for the host's image loader: the bitmap load callback.
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;

/**
 * Keeps two in-memory drawable maps, one keyed by url and one keyed by the config name joined to
 * the url with "|", and loads bitmaps through Glide into a listener.
 */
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

    private static final java.util.Map<String, android.graphics.drawable.Drawable> SIZED = new java.util.concurrent.ConcurrentHashMap<>();

    public static android.graphics.drawable.Drawable getBitmapFromCache(String url, com.yy.mobile.image.ImageConfig config) {
        return url == null ? null : SIZED.get(config.name + "|" + url);
    }

    public static void addBitmapToCache(String url, android.graphics.drawable.Drawable drawable, com.yy.mobile.image.ImageConfig config) {
        if (url != null && drawable != null) SIZED.put(config.name + "|" + url, drawable);
    }

    /** Loads the image at url (through Glide) and hands it to the listener on the main thread. */
    public static void loadBitmap(android.content.Context context, String url, final BitmapLoadListener listener) {
        com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(
                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        listener.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                        listener.onLoadFailed(new Exception("load failed: " + url));
                    }
                });
    }
}
