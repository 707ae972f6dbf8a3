/*
 * Routes channel leaving and the entertainment client's receive and error events to
 * MPGuardCoreImpl. bindEvent subscribes the shared consumer once, and projectEventConsume calls
 * the matching handler.
 */
package com.teldafen.mobile.meipai.guard.protocol

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `MPGuardCoreImpl$$EventBinder` : EventProxy<MPGuardCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is clear are dropped.
        if (invoke.get()) {
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // target!! throws if target is null; bindEvent sets it before subscribing.
                target!!.onLeaveCurrentChannel(event)
            }
            if (event is IEntClient_onReceive_EventArgs) {
                target!!.onGuardReceive(event)
            }
            if (event is IEntClient_onError_EventArgs) {
                target!!.onGuardError(event)
            }
        }
    }

    override fun bindEvent(target: MPGuardCoreImpl) {
        // compareAndSet lets only the first bindEvent call register the three subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onError_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
