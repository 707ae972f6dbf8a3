// Stand-in for the host's mobile-live core: whether the signed-in user is the one broadcasting.
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();

    default MobileLiveType getMobileLiveType() {
        return isLoginUserMobileLive() ? MobileLiveType.LIVING : MobileLiveType.NOT_LIVING;
    }
}
