/*
 * Connects the receiver to RxBus. On first bind it subscribes to append-channel-message events and
 * forwards each one to onAppendChannelMsg while the invoke flag is set.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs

class `MeiPaiPublicChatEventReceiver$$EventBinder` : EventProxy<MeiPaiPublicChatEventReceiver>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is IChannelLinkClient_onAppendChannelMsg_EventArgs -> target.onAppendChannelMsg(event)
            }
        }
    }

    override fun bindEvent(target: MeiPaiPublicChatEventReceiver) {
        // compareAndSet makes repeated binds no-ops until the flag is cleared again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
