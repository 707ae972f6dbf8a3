/*
 * Subscribes a BarrageComponent to channel join, channel leave and BarrageEntity events on the
 * RxBus, and sends each to the component's handlers by runtime type. bindEvent registers all three
 * only on its first call. projectEventConsume forwards nothing while the invoke flag is false.
 * BarrageEntity objects travel on the bus themselves and go to onReceiveGiftBroadcast.
 */
package com.teldafen.mobile.meipai.danmaku

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `BarrageComponent$$EventBinder` : EventProxy<BarrageComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target.onJoinCurrentChannel(event)
                is IChannelLinkClient_leaveCurrentChannel_EventArgs -> target.onLeaveCurrentChannel(event)
                is BarrageEntity -> target.onReceiveGiftBroadcast(event)
            }
        }
    }

    override fun bindEvent(target: BarrageComponent) {
        // Only the first bind registers; repeated calls add no subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(BarrageEntity::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
