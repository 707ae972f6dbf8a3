// Stand-in for the host's mobile-live constants.
package com.yymobile.core.mobilelive;

public final class MobileLiveUriProvider {
    public static final int GANCUIMIAN_GIFT_ID = 20021;

    private MobileLiveUriProvider() {
    }
}
