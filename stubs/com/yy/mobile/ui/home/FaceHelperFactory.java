// Stand-in for the host's avatar helper: a user's avatar url is the custom one when set; the
// built-in avatars (by index) are not rebuilt, so none is returned for them.
package com.yy.mobile.ui.home;

public final class FaceHelperFactory {
    private FaceHelperFactory() {
    }

    public static String getFriendHeadUrl(String url, int index) {
        return url == null ? "" : url;
    }
}
