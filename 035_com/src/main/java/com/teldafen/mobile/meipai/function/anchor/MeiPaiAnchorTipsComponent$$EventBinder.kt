/*
 * Forwards connectivity-change events from the RxBus to a MeiPaiAnchorTipsComponent. bindEvent
 * stores the target and subscribes mProjectConsumer for that event type. projectEventConsume
 * passes a matching event to target.onConnectivityChange.
 */
package com.teldafen.mobile.meipai.function.anchor

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs

class `MeiPaiAnchorTipsComponent$$EventBinder` : EventProxy<MeiPaiAnchorTipsComponent>() {

    override fun projectEventConsume(event: Any?) {
        // invoke becomes true only in bindEvent, so nothing reaches a target that was never bound.
        if (invoke.get()) {
            when (event) {
                is IConnectivityClient_onConnectivityChange_EventArgs -> {
                    target.onConnectivityChange(event)
                }
            }
        }
    }

    override fun bindEvent(target: MeiPaiAnchorTipsComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
