/*
 * Routes bus events to an HourlistEntranceComponent. bindEvent stores the target and subscribes
 * one shared consumer to two event types on the default RxBus. projectEventConsume then dispatches
 * each arriving event by its type to the matching handler.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistStatusRspEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `HourlistEntranceComponent$$EventBinder` : EventProxy<HourlistEntranceComponent>() {

    override fun projectEventConsume(event: Any?) {
        // Events reach the target only while the invoke flag set by bindEvent is true.
        if (invoke.get()) {
            when (event) {
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target.onJoinChannelSuccess(event)
                is HourlistStatusRspEvent -> target.onHourlistReceive(event)
            }
        }
    }

    override fun bindEvent(target: HourlistEntranceComponent) {
        // compareAndSet turns a second bindEvent call into a no-op, so the first target stays and
        // no duplicate subscriptions are added.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HourlistStatusRspEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
