/*
 * Subscribes the notice creator to join-channel-success events on first bind and routes each one
 * to onJoinChannelSuccess while the invoke flag is set.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `MeiPaiPublicChatNoticeCreator$$EventBinder` : EventProxy<MeiPaiPublicChatNoticeCreator>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target.onJoinChannelSuccess(event)
            }
        }
    }

    override fun bindEvent(target: MeiPaiPublicChatNoticeCreator) {
        // A second bind before unbinding does nothing, so events are not delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
