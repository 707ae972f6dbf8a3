// Stand-in for the host's SVGA helper: loads an SVGA file (file:///android_asset/... or a file path)
// off the main thread.
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class SvgaUtil {
    private static final String ASSET = "file:///android_asset/";

    private SvgaUtil() {
    }

    public static Observable<SVGAVideoEntity> parserSvgaUrl(final Context context, final String url) {
        return Observable.fromCallable(() -> {
            try (InputStream in = url.startsWith(ASSET)
                    ? context.getAssets().open(url.substring(ASSET.length())) : new FileInputStream(url)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new SVGAVideoEntity(out.toByteArray());
            }
        }).subscribeOn(Schedulers.io());
    }
}
