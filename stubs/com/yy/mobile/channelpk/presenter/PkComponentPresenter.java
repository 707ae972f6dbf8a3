// Stand-in for the host's channel PK plugin: the PK component's presenter, which the host's PK core
// tells the PK phases (ready, going, punish) and which passes them to the shown PK bar's modules.
package com.yy.mobile.channelpk.presenter;

import com.yy.mobile.channelpk.ui.PkComponentViewProxy;

public class PkComponentPresenter {
    private PkComponentViewProxy view;

    public void attachView(PkComponentViewProxy view) {
        this.view = view;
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
