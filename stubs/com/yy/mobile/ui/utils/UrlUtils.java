// Stand-in for the host's url helpers: an activity page's size (dp) from its url's
// width/height query parameters.
package com.yy.mobile.ui.utils;

import android.net.Uri;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static class UrlEntity {
        public int width;
        public int height;
    }

    public static UrlEntity parserUrlConfig(String url) {
        Uri uri = Uri.parse(url);
        UrlEntity entity = new UrlEntity();
        entity.width = Integer.parseInt(uri.getQueryParameter("width"));
        entity.height = Integer.parseInt(uri.getQueryParameter("height"));
        return entity;
    }
}
