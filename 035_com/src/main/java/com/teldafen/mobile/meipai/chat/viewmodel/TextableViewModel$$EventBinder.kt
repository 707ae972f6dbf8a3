/*
 * Binds a TextableViewModel to the RxBus. The first bindEvent adds one disable-text broadcast
 * subscription, and projectEventConsume forwards those events to onDisableTextBroadcast while the
 * invoke flag is set.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableTextBroadcast_EventArgs

class `TextableViewModel$$EventBinder` : EventProxy<TextableViewModel>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is IChannelLinkClient_onDisableTextBroadcast_EventArgs -> target.onDisableTextBroadcast(event)
            }
        }
    }

    override fun bindEvent(target: TextableViewModel) {
        // Later calls find the flag already set and change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableTextBroadcast_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
