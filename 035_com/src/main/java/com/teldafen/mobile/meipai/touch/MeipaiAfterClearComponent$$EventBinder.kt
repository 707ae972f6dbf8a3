/*
 * Event proxy that routes clear-screen and channel-info-update events from RxBus to
 * MeipaiAfterClearComponent; both subscriptions share one consumer, which dispatches by event
 * type.
 */
package com.teldafen.mobile.meipai.touch

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class `MeipaiAfterClearComponent$$EventBinder` : EventProxy<MeipaiAfterClearComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Nothing is forwarded until bindEvent has run.
        if (invoke.get()) {
            if (event is ITouchClearScreen_EventArgs) target.onSwipeLandScape(event)
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) target.onChannelInfoUpdate(event)
        }
    }

    override fun bindEvent(target: MeipaiAfterClearComponent) {
        // Only the first bindEvent sets the target and subscribes; later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, false).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
