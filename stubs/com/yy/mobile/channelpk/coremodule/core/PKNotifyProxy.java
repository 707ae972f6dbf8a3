// Stand-in for the host's channel PK core: the flavor's hook for PK notices the core receives.
package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;

import java.util.List;

public class PKNotifyProxy {
    public void onPkMvpPunishToolsNotifyProxy(List<PkMvpToolItem> list) {
    }
}
