// Stand-in for the host's channel PK core: the PK state of the current channel, its presenters and the PK requests.
package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.presenter.PkComponentPresenter;

public interface IChannelPKCore {
    ChannelPkNotifyInfo getChannelPkInfo();

    /** The presenter is told the phase of each PK notice for the current channel until removed. */
    void addPresenter(PkComponentPresenter presenter);

    void removePresenter(PkComponentPresenter presenter);

    void setNotifyProxy(PKNotifyProxy proxy);

    void reqPkMvpPunishType(int type);

    void reqPkMvpRankList(long topSid, long subSid);
}
