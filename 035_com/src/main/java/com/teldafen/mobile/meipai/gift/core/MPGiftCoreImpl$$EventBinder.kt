/*
 * Connects MPGiftCoreImpl to three RxBus event types: leaving the channel, weekly-list entry data
 * and entertainment receive events. Each is routed through one consumer to the matching target
 * method.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `MPGiftCoreImpl$$EventBinder` : EventProxy<MPGiftCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        // Events are ignored until bindEvent has succeeded.
        if (invoke.get()) {
            // Checks every event against all three types, so each event reaches the handler that
            // matches its class.
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) target.onLeaveCurrentChannel(event)
            if (event is WeeklistEntranceData) target.weekGiftTips(event)
            if (event is IEntClient_onReceive_EventArgs) target.onGiftReceive(event)
        }
    }

    override fun bindEvent(target: MPGiftCoreImpl) {
        // compareAndSet lets binding happen only once; a second bindEvent call registers nothing
        // and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every event type feeds the same mProjectConsumer, which dispatches in
            // projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WeeklistEntranceData::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
