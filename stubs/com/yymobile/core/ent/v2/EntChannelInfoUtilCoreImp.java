// Stand-in for the host's ent core: the ids of the channel the user is in (0 when in none).
package com.yymobile.core.ent.v2;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

public final class EntChannelInfoUtilCoreImp {
    private static final EntChannelInfoUtilCoreImp INSTANCE = new EntChannelInfoUtilCoreImp();

    private EntChannelInfoUtilCoreImp() {
    }

    public static EntChannelInfoUtilCoreImp get() {
        return INSTANCE;
    }

    public long getChannelInfoTopSid() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return info == null ? 0 : info.topSid;
    }

    public long getChannelInfoSubSid() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return info == null ? 0 : info.subSid;
    }
}
