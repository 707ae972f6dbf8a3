// Stand-in for the host's channel PK core and the PK service behind it: holds the PK state the
// service last sent (pkInfo) for the current channel and tells the PK presenters its phase, hands
// the MVP's punish tools notice to the flavor's proxy, keeps the punish type the MVP chose, and
// answers a rank list request for the PK's channel on the channel PK plugin's bus.
package com.yy.mobile.channelpk.coremodule.core;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.PkMvpRankListEvent;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;
import com.yy.mobile.channelpk.presenter.PkComponentPresenter;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

public class ChannelPKCoreImpl implements IChannelPKCore {
    private ChannelPkNotifyInfo pkInfo = new ChannelPkNotifyInfo();
    private PKNotifyProxy notifyProxy;
    private int punishType;
    private final List<PkComponentPresenter> presenters = new CopyOnWriteArrayList<>();
    private Disposable notices;

    @Override
    public void addPresenter(PkComponentPresenter presenter) {
        presenters.add(presenter);
        if (notices == null) {
            notices = ICoreManagerBase.getEntCore().registerBroadcast(ChannelPkNotifyInfo.class).subscribe(this::onPkNotify);
        }
    }

    @Override
    public void removePresenter(PkComponentPresenter presenter) {
        presenters.remove(presenter);
    }

    private void onPkNotify(ChannelPkNotifyInfo info) {
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (channel == null || channel.topSid != info.topSid || channel.subSid != info.subSid) {
            return;
        }
        pkInfo = info;
        for (PkComponentPresenter presenter : presenters) {
            presenter.onPkPhase(info.phase);
        }
    }

    @Override
    public ChannelPkNotifyInfo getChannelPkInfo() {
        return pkInfo;
    }

    public void setChannelPkInfo(ChannelPkNotifyInfo info) {
        pkInfo = info;
    }

    @Override
    public void setNotifyProxy(PKNotifyProxy proxy) {
        notifyProxy = proxy;
    }

    public void onPkMvpPunishToolsNotify(List<PkMvpToolItem> tools) {
        if (notifyProxy != null) notifyProxy.onPkMvpPunishToolsNotifyProxy(tools);
    }

    @Override
    public void reqPkMvpPunishType(int type) {
        punishType = type;
    }

    public int getPunishType() {
        return punishType;
    }

    @Override
    public void reqPkMvpRankList(long topSid, long subSid) {
        if (topSid == pkInfo.topSid && subSid == pkInfo.subSid) {
            ((RxBus) EventApi.getPluginBus("plugin_pluginunionchannelpk")).post(
                    new PkMvpRankListEvent(pkInfo.leftRankList, pkInfo.rightRankList, pkInfo.pkTmvp, pkInfo.pkWmvp));
        }
    }
}
