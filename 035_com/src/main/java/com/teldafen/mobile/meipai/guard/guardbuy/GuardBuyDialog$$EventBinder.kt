/*
 * Routes bus events to GuardBuyDialog. bindEvent subscribes the shared consumer once to the
 * purchase reply, the guard config and the leave-channel events, and projectEventConsume calls the
 * matching dialog method.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import com.teldafen.mobile.meipai.guard.protocol.event.MPBuyGuardRspEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardConfDataEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `GuardBuyDialog$$EventBinder` : EventProxy<GuardBuyDialog>() {

    override fun projectEventConsume(event: Any?) {
        // Nothing is passed on unless the bind flag is set.
        if (invoke.get()) {
            if (event is MPBuyGuardRspEvent) {
                // target!! throws if target is null; bindEvent assigns it before any subscription
                // is made.
                target!!.onBuyMPGuardRsp(event)
            }
            if (event is MPGuardConfDataEvent) {
                target!!.onMPGuardConf(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target!!.leaveCurrentChannel(event)
            }
        }
    }

    override fun bindEvent(target: GuardBuyDialog) {
        // Only the first bindEvent call registers; later calls leave the existing subscriptions
        // untouched.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(MPBuyGuardRspEvent::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MPGuardConfDataEvent::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
