/*
 * Forwards two RxBus event types to an OPInteractiveExpandComponent. bindEvent stores the target
 * and subscribes both classes with the inherited mProjectConsumer. projectEventConsume then calls
 * the target's handler that matches each event's runtime type.
 */
package com.teldafen.mobile.heytap.component

import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPublicChatGuide_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `OPInteractiveExpandComponent$$EventBinder` : EventProxy<OPInteractiveExpandComponent>() {
    override fun projectEventConsume(event:Any?) {
        // Events are dropped while invoke is false, and bindEvent is the only place here that sets
        // it.
        if (invoke.get()) {
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target!!.onLeaveChannel(event)
            }

            if (event is OP_LiveTips_OnShowPublicChatGuide_EventArgs) {
                target!!.onShowPublicChatGuide(event)
            }

        }
    }

    override fun bindEvent(target: OPInteractiveExpandComponent?) {
        // compareAndSet lets only the first call made while unbound register, so repeated calls
        // add no duplicate subscriptions.
        if (invoke.compareAndSet(false,true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(OP_LiveTips_OnShowPublicChatGuide_EventArgs::class.java,true,true).subscribe(mProjectConsumer))

        }
    }
}
