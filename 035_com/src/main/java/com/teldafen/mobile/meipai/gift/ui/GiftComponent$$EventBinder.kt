/*
 * Routes bus events to GiftComponent. bindEvent subscribes the shared consumer to five event types
 * once, and projectEventConsume hands each arriving event to the matching GiftComponent method
 * based on its runtime type.
 */
package com.teldafen.mobile.meipai.gift.ui

import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs

class `GiftComponent$$EventBinder` : EventProxy<GiftComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Events are passed on only while the bind flag is set.
        if (invoke.get()) {
            if (event is BalancesEvent) target.refreshAccountCount(event)
            if (event is GiftPackageEvent) target.onRecevice(event)
            if (event is IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) target.updateCurrentChannelMicQueue(event)
            if (event is UpdateGiftComponentData) target.onUpdateGiftComponent(event)
            if (event is IWebViewClient_closeActWindow_EventArgs) target.closeActWindow(event)
        }
    }

    override fun bindEvent(target: GiftComponent) {
        // compareAndSet turns a second bindEvent call into a no-op, so no type is subscribed
        // twice.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so an event delivered during registration
            // already has a receiver.
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(BalancesEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GiftPackageEvent::class.java, true).subscribe(mProjectConsumer))
            // The second register argument is false here and for UpdateGiftComponentData, and true
            // for the other three types; a new type needs its own value.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java, false).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(UpdateGiftComponentData::class.java, false).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
