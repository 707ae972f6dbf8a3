/*
 * Forwards four RxBus event types to a GiftAnimationModule: channel join success, leaving the
 * current channel, a show-gift-animation request and a send-gift result. bindEvent stores the
 * target and subscribes mProjectConsumer for each type. projectEventConsume calls the matching
 * target method.
 */
package com.teldafen.mobile.meipai.gift

import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `GiftAnimationModule$$EventBinder` : EventProxy<GiftAnimationModule>() {
    override fun projectEventConsume(event: Any?) {
        // Events are ignored until bindEvent has set invoke, because target is not assigned before
        // that.
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) target.onJoinCurrentChannel(event)
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) target.onLeaveCurrentChannel(event)
            if (event is EventShowGiftAnmi) target.executeGiftAnim(event)
            if (event is SendGiftResultEvent) target.onReceviceGiftResult(event)
        }
    }

    override fun bindEvent(target: GiftAnimationModule) {
        // compareAndSet lets only the first bindEvent call register, so a second call neither
        // replaces the target nor doubles the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(EventShowGiftAnmi::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(SendGiftResultEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
