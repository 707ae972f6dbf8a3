/*
 * Wires a FanlistEntranceComponent to the RxBus. bindEvent subscribes once to channel join,
 * channel leave and FanlistEntranceData events, and projectEventConsume sends each to its handler
 * while the invoke flag is set. FanlistEntrancePresenter posts FanlistEntranceData, so its query
 * and broadcast results reach the component through this binder.
 */
package com.teldafen.mobile.meipai.entrance.fanlist

import com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `FanlistEntranceComponent$$EventBinder` : EventProxy<FanlistEntranceComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target.onJoinChannelSuccess(event)
                is IChannelLinkClient_leaveCurrentChannel_EventArgs -> target.onLeveaChannel(event)
                is FanlistEntranceData -> target.onFanlistDataReceive(event)
            }
        }
    }

    override fun bindEvent(target: FanlistEntranceComponent) {
        // Repeated calls fail the compare-and-set, keeping the first target and one subscription
        // per event type.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FanlistEntranceData::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
