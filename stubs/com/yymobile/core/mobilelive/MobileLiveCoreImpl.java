// Stand-in for the host's mobile-live core: the signed-in user broadcasts when they own the channel
// they are in.
package com.yymobile.core.mobilelive;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

public class MobileLiveCoreImpl implements IMobileLiveCore {
    @Override
    public boolean isLoginUserMobileLive() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return info != null && LoginUtil.getUid() > 0 && info.sitOwner == LoginUtil.getUid();
    }

    @Override
    public MobileLiveType getMobileLiveType() {
        return isLoginUserMobileLive() ? MobileLiveType.LIVING : MobileLiveType.NOT_LIVING;
    }
}
