/*
 * Routes IEntClient_onReceive_EventArgs events from the RxBus to
 * MPFansClubCoreImpl.onFansClubReceive once a target is bound; the invoke flag gates both binding
 * and delivery.
 */
package com.teldafen.mobile.meipai.fansclub.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `MPFansClubCoreImpl$$EventBinder` : EventProxy<MPFansClubCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        // Events that arrive before binding, or of any other type, are dropped.
        if (invoke.get() && event is IEntClient_onReceive_EventArgs) {
            target!!.onFansClubReceive(event)
        }
    }

    override fun bindEvent(target: MPFansClubCoreImpl) {
        // compareAndSet lets only the first bindEvent call register, so later calls keep the first
        // target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register<IEntClient_onReceive_EventArgs>(
                        IEntClient_onReceive_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer!!)
            )
        }
    }
}
