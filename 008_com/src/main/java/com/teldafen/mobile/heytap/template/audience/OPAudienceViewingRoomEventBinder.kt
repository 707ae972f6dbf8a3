/*
 * Connects RxBus to OPAudienceViewingRoom by subscribing one consumer to five event types and
 * passing each incoming event to the matching handler. bindEvent must run first, because it stores
 * the target, sets the invoke flag and adds the subscriptions to the proxy's disposable list.
 * projectEventConsume then checks each event's type and calls the room method for it.
 */
package com.teldafen.mobile.heytap.template.audience

import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class `OPAudienceViewingRoom$$EventBinder` : EventProxy<OPAudienceViewingRoom>() {

    override fun projectEventConsume(event: Any?) {
        // Events are passed on only while the invoke flag is true, and bindEvent is what sets it.
        if (invoke.get()) {

            // The checks are separate ifs, and an event of one of these types matches only its own
            // branch.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }

            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target.updateCurrentChannelInfo(event)
            }

            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }

            if (event is ITouchComponentClient_onSwipeVertical_EventArgs) {
                target.onSwipeVertical(event)
            }

            if (event is ISlipChannel_onSlipStart_EventArgs) {
                target.onSwipeStart(event)
            }

        }
    }

    override fun bindEvent(target: OPAudienceViewingRoom) {
        // Compare-and-set makes a second bind a no-op, so the first target stays and no
        // subscription is duplicated.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            //订阅方式
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_onJoinChannelSuccess_EventArgs>(
                IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                true,
                true
            ).subscribe(mProjectConsumer))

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

            mSniperDisposableList.add(RxBus.getDefault().register<ITouchComponentClient_onSwipeVertical_EventArgs>(
                ITouchComponentClient_onSwipeVertical_EventArgs::class.java,
                true,
                true
            ).subscribe(mProjectConsumer))

            // This is the only registration that passes a single boolean, and it pairs with the
            // handler not marked sync.
            mSniperDisposableList.add(RxBus.getDefault().register<ISlipChannel_onSlipStart_EventArgs>(
                ISlipChannel_onSlipStart_EventArgs::class.java,
                true
            ).subscribe(mProjectConsumer))

        }
    }

}
