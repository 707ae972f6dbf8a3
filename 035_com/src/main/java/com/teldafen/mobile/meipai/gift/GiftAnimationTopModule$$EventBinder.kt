/*
 * Forwards mount-car entry events and channel join and leave events from the RxBus to a
 * GiftAnimationTopModule. bindEvent takes effect only on its first call; it stores the target and
 * subscribes mProjectConsumer to each of the three types. projectEventConsume then calls the
 * target method for the event's type while invoke is true.
 */
package com.teldafen.mobile.meipai.gift

import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `GiftAnimationTopModule$$EventBinder` : EventProxy<GiftAnimationTopModule>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            // The checks are independent ifs, so every branch whose type matches runs for a single
            // event.
            if (event is EventMountCarUserIn) target.onMountCarAnim(event)
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) target.onJoinCurrentChannel(event)
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) target.onLeaveCurrentChannel(event)
        }
    }

    override fun bindEvent(target: GiftAnimationTopModule) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(EventMountCarUserIn::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
