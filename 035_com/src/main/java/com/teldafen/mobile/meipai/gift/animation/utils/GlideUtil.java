/*
 * Wraps Glide so callers can start image loads from a Fragment, Activity, View or plain Context
 * without picking the Glide entry point themselves. Most entries get a RequestManager through
 * getRequestManager and do nothing when it returns null. Most ImageView loads pass through a chain
 * of overloads into one private loadImage, which adds the placeholder, error image, corner
 * rounding and listener. Other helpers load into custom targets, decode a local file
 * synchronously, look files up in the disk cache, clear the memory cache, cancel a view's load, or
 * pause and resume requests.
 */
package com.teldafen.mobile.meipai.gift.animation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

/**
 * 图片加载工具类
 */
public final class GlideUtil {

    /**
     * Same as the full overload with no default image and no listener; the call ends in the
     * private loadImage with radius 0.
     */
    public static <T> void loadImage(T context, String url, ImageView view) {
        loadImage(context, url, view, 0, null);
    }


    /**
     * Unlike the other loaders, it calls Glide.with on the Context directly instead of going
     * through getRequestManager; a null context or path skips the load. The image is cropped to a
     * circle and faded in over 200 ms.
     */
    public static <T> void loadCircleImage(Context context, ImageView view, T imagePath) {
        if (context == null || imagePath == null) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context).load(imagePath).apply(options).transition(new DrawableTransitionOptions().crossFade(200)).into(view);
    }

    public static <T> void loadImage(T context, String url, ImageView imageView, int defResId) {
        loadImage(context, url, imageView, defResId, null);
    }

    public static <T> void loadImage(T context, String url, ImageView view, RequestListener<Drawable> listener) {
        loadImage(context, url, view, 0, listener);
    }

    /**
     * Routes through loadImageWithCorner with radius 0, so neither rounding nor the RGB_565 switch
     * is applied.
     */
    public static <T> void loadImage(T context, String url, ImageView view, int defResId, RequestListener<Drawable> listener) {
        loadImageWithCorner(context, url, view, 0, defResId, listener);
    }

    /**
     * 可以传自定义的RequestOptions，方便复用，{@link #getRequestManager}
     *
     * @param context
     * @param url
     * @param options
     * @param target
     * @param <T>
     */
    public static <T> void loadImage(T context, String url, RequestOptions options, SimpleTarget<Drawable> target) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        RequestBuilder<Drawable> builder = requestManager.load(url);
        // Null options skip apply, so Glide's default options are used.
        if (options != null) {
            builder = builder.apply(options);
        }
        builder.into(target);
    }

    public static <T> void loadImage(T context, String url, SimpleTarget<Drawable> target) {
        loadImage(context, url, null, target);
    }

    /**
     * Blocks the calling thread until the file is decoded, then returns the Drawable, or null when
     * no manager can be made or the load fails. Glide's disk cache is neither written nor read for
     * this request.
     */
    public static <T> Drawable synLoadSdCardImage(T context, String dataPath) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return null;
        }
        try {
            return requestManager.load(new File(dataPath))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for code further up the stack to see.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The corner argument is passed on as the rounding radius.
     */
    public static <T> void loadImageWithCorner(T context, String url, ImageView imageView, int corner, int defResId) {
        loadImageWithCorner(context, url, imageView, corner, defResId, null);
    }

    /**
     * 加载图片，且支持圆角
     *
     * @param context
     * @param url
     * @param imageView
     * @param defResId
     * @param listener
     * @param <T>
     */
    public static <T> void loadImageWithCorner(T context, String url, ImageView imageView, int radius, int defResId, RequestListener<Drawable> listener) {
        loadImage(context, url, imageView, radius, defResId, listener);
    }

    /**
     * Like the other overloads, a null request manager here skips the load.
     */
    public static <T> void loadImage(T context, String url, ImageView view, RequestOptions options) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        requestManager.load(url).apply(options).into(view);
    }

    /**
     * A null or empty url returns before any request is built. For example, radius 8 with defResId
     * 0 gives fresh options with RGB_565 decoding and an optional RoundedCorners(8); a defResId
     * above 0 also sets that resource as both placeholder and error image.
     */
    private static <T> void loadImage(T context, String url, ImageView view, int radius, int defResId, RequestListener<Drawable> listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        RequestBuilder<Drawable> builder = requestManager.load(url);


        RequestOptions options = defResId > 0 ? RequestOptions.errorOf(defResId).placeholder(defResId) : new RequestOptions();
        if (radius > 0) {
            // optionalTransform applies the rounding only to resource types RoundedCorners can
            // transform and skips other types instead of failing the load.
            options = options.format(DecodeFormat.PREFER_RGB_565).optionalTransform(new RoundedCorners(radius));
        }
        builder = builder.apply(options);
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(view);
    }

    /**
     * FragmentActivity is tested before Activity so that the FragmentActivity overload is chosen
     * for it. Anything that is not a Context reaches the IllegalArgumentException, which is
     * caught, printed and turned into null, the same as any exception thrown by Glide.with.
     */
    private static <T> RequestManager getRequestManager(T context) {
        try {
            if (context instanceof Fragment) {
                return Glide.with((Fragment) context);
            }
            if (context instanceof android.app.Fragment) {
                return Glide.with((android.app.Fragment) context);
            }
            if (context instanceof FragmentActivity) {
                return Glide.with((FragmentActivity) context);
            }
            if (context instanceof Activity) {
                return Glide.with((Activity) context);
            }
            if (context instanceof View) {
                return Glide.with((View) context);
            }
            if (!(context instanceof Context)) {
                throw new IllegalArgumentException("context must be instanceof Fragment/Activity/view/context");
            }
            return Glide.with((Context) context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates to the full overload with no listener.
     */
    public static <T> void loadGifImage(T context, String uri, final ImageView imageView, int defaultId, boolean needFade) {
        loadGifImage(context, uri, imageView, defaultId, needFade, null);
    }

    public static <T> void loadGifImage(T context, String uri, final ImageView imageView, int defaultId, boolean needFade, RequestListener<Drawable> listener) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        RequestBuilder<Drawable> builder = requestManager.load(uri);

        RequestOptions ops = defaultId > 0 ? RequestOptions.errorOf(defaultId).placeholder(defaultId) : new RequestOptions();
        // needFade selects RGB_565 decoding plus a cross-fade; without it the image decodes as
        // ARGB_8888 and appears with no transition.
        DecodeFormat format = needFade ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        ops = ops.format(format);
        builder = builder.apply(ops);
        if (needFade) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(imageView);
    }

    /**
     * Glide requires clearMemory to be called on the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    public static <T>  void cancelLoadDisplayTask(T context, ImageView view){
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        // Cancels any load running for the view and frees what it holds, using the manager
        // resolved from the context.
        requestManager.clear(view);
    }

    public static <T> void getCacheImageFile(T context, String url, SimpleTarget<File> target) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        // onlyRetrieveFromCache prevents any network fetch, so the target gets a file only if
        // Glide has already cached one, and a load failure otherwise.
        requestManager.asFile().load(url).apply(
                new RequestOptions().onlyRetrieveFromCache(true)).into(target);
    }


    /**
     * @param originUrl 图片原始的url
     * @return 同步返回磁盘缓存中这张图片对应的File
     */
    public static File getCacheImageFile(String originUrl) {
        // The key pairs a GlideUrl of the url with an empty signature, so it can match only
        // entries stored for that url with no custom signature.
        DataCacheKey key = new DataCacheKey(new GlideUrl(originUrl), EmptySignature.obtain());
        // Runs synchronously on the caller's thread; returns null when the file is not cached. The
        // cache is Glide's default one: its directory and size.
        final DiskCache diskCache = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(BasicConfig.getInstance().getAppContext()),
                DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        return diskCache.get(key);
    }

    /**
     * Cache key built from a source key and a signature; disk cache lookups hash it through
     * updateDiskCacheKey.
     */
    static class DataCacheKey implements Key {
        private final Key sourceKey;
        private final Key signature;

        public DataCacheKey(Key sourceKey, Key signature) {
            this.sourceKey = sourceKey;
            this.signature = signature;
        }

        public Key getSourceKey() {
            return sourceKey;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof DataCacheKey) {
                DataCacheKey other = (DataCacheKey) o;
                // Both keys must be equal; comparing with a Key of any other type gives false.
                return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Combines the two hashes with the factor 31; for example, a source hash of 10 and a
            // signature hash of 3 give 31 * 10 + 3 = 313.
            int result = sourceKey.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "DataCacheKey{"
                    + "sourceKey="
                    + sourceKey
                    + ", signature="
                    + signature
                    + '}';
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The digest takes the source key first and then the signature; swapping that order
            // changes the digest and so changes which cache file the key maps to.
            sourceKey.updateDiskCacheKey(messageDigest);
            signature.updateDiskCacheKey(messageDigest);
        }
    }

    public static <T> void resume(T context){
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        // Restarts the requests that pause stopped for the manager resolved from the same context.
        requestManager.resumeRequests();
    }

    public static <T> void pause(T context){
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        // Holds the manager's requests until resume is called for the same context.
        requestManager.pauseRequests();
    }
}
