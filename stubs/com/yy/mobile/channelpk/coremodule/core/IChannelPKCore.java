// Stand-in for the host's channel PK core: the PK state of the current channel and the PK requests.
package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;

public interface IChannelPKCore {
    ChannelPkNotifyInfo getChannelPkInfo();

    void setNotifyProxy(PKNotifyProxy proxy);

    void reqPkMvpPunishType(int type);

    void reqPkMvpRankList(long topSid, long subSid);
}
