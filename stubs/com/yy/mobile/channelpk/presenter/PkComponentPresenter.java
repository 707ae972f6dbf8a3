// Stand-in for the host's channel PK plugin: the PK component's presenter, which the host's PK core
// tells the PK phases (ready, going, punish) and which passes them to the shown PK bar's modules.
// From onCreate to onDestroy it follows the PK core: a PK's first phase shows the bar, its end hides it.
package com.yy.mobile.channelpk.presenter;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.PkComponentViewProxy;
import com.yymobile.core.ICoreManagerBase;

public class PkComponentPresenter {
    private PkComponentViewProxy view;

    public void attachView(PkComponentViewProxy view) {
        this.view = view;
    }

    public void onCreate() {
        ICoreManagerBase.getCore(IChannelPKCore.class).addPresenter(this);
    }

    public void onDestroy() {
        ICoreManagerBase.getCore(IChannelPKCore.class).removePresenter(this);
    }

    /** A PK notice's phase: the bar shows (once) and its modules take the phase; OVER hides it. */
    public void onPkPhase(int phase) {
        if (phase == ChannelPkNotifyInfo.OVER) {
            view.hidePkComponent();
            return;
        }
        view.showPkComponent();
        if (phase == ChannelPkNotifyInfo.READY) {
            onPkStart();
        } else if (phase == ChannelPkNotifyInfo.GOING) {
            onPkGoing();
        } else {
            onPkEnd();
        }
    }

    public void onPkStart() {
        if (view != null && view.getModuleManager() != null) view.getModuleManager().onPkStart();
    }

    public void onPkGoing() {
        if (view != null && view.getModuleManager() != null) view.getModuleManager().onPkGoing();
    }

    public void onPkEnd() {
        if (view != null && view.getModuleManager() != null) view.getModuleManager().onPkEnd();
    }
}
