/*
 * Forwards broadcast-receive events from RxBus to OPPKBroadcastModule.onReceiveMessage. bindEvent
 * registers once, guarded by the invoke flag, and keeps the subscription in mSniperDisposableList.
 * projectEventConsume passes an event on only while invoke is set and the event has the expected
 * type.
 */
package com.teldafen.mobile.heytap.pk.module

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs_v2

class `OPPKBroadcastModule$$EventBinder` : EventProxy<OPPKBroadcastModule>() {

    override fun bindEvent(target: OPPKBroadcastModule?) {
        // A second bind finds the flag already set and returns without registering again.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnBroadcastReceive_EventArgs_v2::class.java, true).subscribe(mProjectConsumer))
    }

    override fun projectEventConsume(event: Any?) {
        if (invoke.get() && event is ChannelPK_OnBroadcastReceive_EventArgs_v2) {
            target.onReceiveMessage(event)
        }
    }
}
