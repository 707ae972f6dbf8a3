/*
 * Connects RxBus to OPOnlineAudienceComponent. bindEvent subscribes one RxBus stream per event
 * type, and all of them feed mProjectConsumer. projectEventConsume then checks the event's type
 * and calls the matching handler on the target: channel info updated, channel left, paid gift
 * sent, or slide to another channel started.
 */
package com.teldafen.mobile.heytap.onlineaudience

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class `OPOnlineAudienceComponent$$EventBinder` : EventProxy<OPOnlineAudienceComponent>() {
    override fun projectEventConsume(event:Any?) {
        // An event is dropped unless bindEvent has already set invoke.
        if (invoke.get()) {
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target!!.onUpdateCurrentChannelInfo(event)
            }

            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target!!.onLeaveCurrentChannel(event)
            }

            if (event is IGiftClient_onSendPaidGift_EventArgs) {
                target!!.onSendPaidGift(event)
            }

            if (event is ISlipChannel_onSlipStart_EventArgs) {
                target!!.onSlipStart(event)
            }

        }
    }

    override fun bindEvent(target: OPOnlineAudienceComponent?) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe. Later
        // calls change nothing, so no duplicate streams are added.
        if (invoke.compareAndSet(false,true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java,true,true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendPaidGift_EventArgs::class.java,true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(ISlipChannel_onSlipStart_EventArgs::class.java,true,true).subscribe(mProjectConsumer))

        }
    }
}
