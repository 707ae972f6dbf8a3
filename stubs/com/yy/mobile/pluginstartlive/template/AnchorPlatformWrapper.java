// Stand-in for the host's start-live template: the platform the anchor chose for this live (the
// host's start-live screen sets it; mobile until then).
package com.yy.mobile.pluginstartlive.template;

public final class AnchorPlatformWrapper {
    private static volatile AnchorPlatform currentPlatform = AnchorPlatform.MOBILE;

    private AnchorPlatformWrapper() {
    }

    public static AnchorPlatform getCurrentPlatform() {
        return currentPlatform;
    }

    public static void setCurrentPlatform(AnchorPlatform platform) {
        currentPlatform = platform;
    }
}
