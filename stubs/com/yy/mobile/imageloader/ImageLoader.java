// Stand-in for the host's image loader: the bitmap load callback.
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;

public class ImageLoader {
    public interface BitmapLoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }
}
