// Stand-in for the host's chat emotion helpers: whether the signed-in user manages the current
// channel on mobile (one of its admins).
package com.yy.mobile.ui.chatemotion.uicore;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;

public final class IChatEmotionCoreImpl {
    public static boolean isMobileChannelManager() {
        return ICoreManagerBase.getChannelLinkCore().isChannelAdmin(LoginUtil.getUid());
    }
}
