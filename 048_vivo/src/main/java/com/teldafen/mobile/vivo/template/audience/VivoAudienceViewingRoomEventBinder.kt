/*
 * Connects a VivoAudienceViewingRoom to RxBus. bindEvent subscribes the shared consumer to the
 * join-success and leave-channel events. projectEventConsume then passes each event it receives to
 * the matching room method.
 */
package com.teldafen.mobile.vivo.template.audience

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `VivoAudienceViewingRoom$$EventBinder` : EventProxy<VivoAudienceViewingRoom>() {

  override fun bindEvent(target: VivoAudienceViewingRoom) {
    // The atomic flag makes binding one-shot; a second call returns without adding subscriptions.
    if (!invoke.compareAndSet(false, true)) {
      return
    }
    this.target = target
    mSniperDisposableList.add(
      RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
        .subscribe(mProjectConsumer)
    )
    mSniperDisposableList.add(
      RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
        .subscribe(mProjectConsumer)
    )
  }

  override fun projectEventConsume(event: Any?) {
    // Events are passed on only while the invoke flag is set.
    if (invoke.get()) {
      if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        target.onJoinChannelSuccess(event)
      }
      if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        target.onLeaveCurrentChannel(event)
      }
    }
  }
}
