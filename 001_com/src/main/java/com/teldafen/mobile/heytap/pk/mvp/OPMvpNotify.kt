/*
 * Forwards PK MVP punishment tool lists from the notify proxy callback to RxBus subscribers as a
 * PkMvpPropListEvent.
 */
package com.teldafen.mobile.heytap.pk.mvp

import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.core.PKNotifyProxy
import com.yy.mobile.channelpk.coremodule.event.PkMvpPropListEvent
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem

class OPMvpNotify : PKNotifyProxy() {

    override fun onPkMvpPunishToolsNotifyProxy(list: List<PkMvpToolItem>) {
        // The list is posted unfiltered, so an empty list still reaches subscribers.
        RxBus.getDefault().post(PkMvpPropListEvent(list))
    }
}
