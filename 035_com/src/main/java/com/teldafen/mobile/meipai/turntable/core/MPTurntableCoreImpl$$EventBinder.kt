/*
 * Routes three RxBus event types to an MPTurntableCoreImpl: a successful channel join, leaving the
 * current channel, and an entertainment protocol being received. bindEvent stores the target and
 * adds one subscription per type to the inherited disposable list. projectEventConsume checks each
 * event against every type and calls the matching handler on the core.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `MPTurntableCoreImpl$$EventBinder` : EventProxy<MPTurntableCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are ignored and never reach the core.
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) target.onJoinChannelSuccess(event)
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) target.onLeaveCurrentChannel(event)
            if (event is IEntClient_onReceive_EventArgs) target.onReceive(event)
        }
    }

    override fun bindEvent(target: MPTurntableCoreImpl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
