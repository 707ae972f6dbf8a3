/*
 * Forwards channel join, channel leave and guard-type events from RxBus to a VehicleEventHandle.
 * bindEvent runs only when invoke goes from false to true: it stores the target and adds one
 * subscription per event type. projectEventConsume tests the event type, casts it and calls
 * joinChannel, leaveChannel or guardType.
 */
package com.teldafen.mobile.meipai.vehicle;

import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class VehicleEventHandle$$EventBinder extends EventProxy<VehicleEventHandle> {

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are ignored.
        if (invoke.get()) {
            // The if-else chain stops at the first match, so each event reaches at most one
            // handler.
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.joinChannel((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            } else if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            } else if (event instanceof MPMyGuardTypeEvent) {
                target.guardType((MPMyGuardTypeEvent) event);
            }
        }
    }

    @Override
    public void bindEvent(VehicleEventHandle target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MPMyGuardTypeEvent.class, true).subscribe(mProjectConsumer));
        }
    }
}
