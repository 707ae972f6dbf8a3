/*
 * Routes RxBus events to the component. bindEvent subscribes the join, leave and clear-screen
 * event types to a single shared consumer, and projectEventConsume dispatches each event by its
 * runtime type to the matching handler.
 */
package com.teldafen.mobile.heytap.component

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `OppoInteractiveExpandComponent$$EventBinder`: EventProxy<OppoInteractiveExpandComponent>() {
  override fun projectEventConsume(`object`: Any?) {
    // Events are dropped while invoke is false, meaning the binder is not bound.
    if(!invoke.get()){
        return 
    }
    
    if (`object` is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    	target.onJoinChannelSuccess(`object` as IChannelLinkClient_onJoinChannelSuccess_EventArgs)
    }
    if (`object` is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
    	target.onLeaveChannel(`object` as IChannelLinkClient_leaveCurrentChannel_EventArgs)
    }
    if (`object` is ITouchClearScreen_EventArgs) {
    	target.onClearScreen(`object` as ITouchClearScreen_EventArgs)
    }
  }

  override fun bindEvent(target: OppoInteractiveExpandComponent?) {
    // compareAndSet lets only the first call subscribe while invoke stays true, so repeated calls
    // do not add duplicate subscriptions.
    if(invoke.compareAndSet(false, true)){
      this.target = target
            // Each subscription is kept in mSniperDisposableList alongside the others.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, true).subscribe(mProjectConsumer))
    }
  }
}
