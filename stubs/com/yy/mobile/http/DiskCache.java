// Stand-in for the host's http layer: a cache directory under the app's cache dir.
package com.yy.mobile.http;

import android.content.Context;

import java.io.File;

public final class DiskCache {
    private DiskCache() {
    }

    public static File getCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }
}
