/*
 * Connects OppoRichTopAccess to two RxBus events. bindEvent subscribes to channel-info updates and
 * channel leaves, feeding both into the shared mProjectConsumer. projectEventConsume then forwards
 * each event to the target handler for its type.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

/**
 * Routes bus events to the matching handler on OppoRichTopAccess.
 */
class `OppoRichTopAccess$$EventBinder` : EventProxy<OppoRichTopAccess>() {

    override fun projectEventConsume(event: Any?) {
        // Events are dropped while the binder is unbound, that is, until bindEvent has set the
        // flag.
        if (invoke.get()) {

            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target.onjoinChannelSuccess(event)
            }

            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onleaveCurrentChannel(event)
            }

        }
    }

    override fun bindEvent(target: OppoRichTopAccess) {
        // compareAndSet lets only the first bind register subscriptions and set the target. Later
        // calls do nothing, even with a different target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            //订阅方式
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_updateCurrentChannelInfo_EventArgs>(
                IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java,
                true,
                true
            ).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(
                IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                true,
                true
            ).subscribe(mProjectConsumer))
        }
    }
}
