/*
 * Forwards eight RxBus event types to the matching handlers on a MeiPaiInteractiveComponent.
 * bindEvent must run first: it stores the target and subscribes every type to the single inherited
 * mProjectConsumer, collecting each subscription in mSniperDisposableList. projectEventConsume
 * then chooses the target handler by the event's runtime type. The invoke flag is the shared state
 * that decides whether binding has happened and whether events are delivered.
 */
package com.teldafen.mobile.meipai.function.audience

import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskShareLiveEvent
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.meipai.turntable.core.TurntableEnterStateEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs

/**
 * Binds one MeiPaiInteractiveComponent to the event bus; all routing state (invoke, target,
 * mSniperDisposableList, mProjectConsumer) is inherited from EventProxy.
 */
class `MeiPaiInteractiveComponent$$EventBinder` : EventProxy<MeiPaiInteractiveComponent>() {

    /**
     * compareAndSet lets only the first call bind, so calling bindEvent again neither replaces the
     * target nor subscribes a second time and delivers each event twice.
     */
    override fun bindEvent(target: MeiPaiInteractiveComponent) {
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is made, so an event arriving as soon
            // as it is registered already finds a target.
            this.target = target
            // Every subscription shares one consumer and adds its disposable to the inherited
            // list; adding an event type here also needs a matching branch in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubTaskShareLiveEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubTaskComment::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OpentGiftComponent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableEnterStateEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentOpen::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Dispatches only while invoke is true, so an event that reaches this method before bindEvent
     * has run is dropped.
     */
    override fun projectEventConsume(event: Any) {
        if (invoke.get()) {
            // The when has no else branch, so an event of any type not listed here is ignored
            // without error.
            when (event) {
                is FansClubTaskShareLiveEvent -> target!!.onShareLiveEvent(event)
                is FansClubTaskComment -> target!!.onFansclubTaskComment(event)
                is OpentGiftComponent -> target!!.onOpenGiftComponent(event)
                is TurntableEnterStateEvent -> target!!.onTurntabelEnterIconChange(event)
                is TurntableComponentOpen -> target!!.onOpenTurntableComponent(event)
                is IChatEmotionClient_onChatInputSwitch_EventArgs -> target!!.onChatInputSwitch(event)
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target!!.onJoinChannelSuccess(event)
                is IChannelLinkClient_leaveCurrentChannel_EventArgs -> target!!.onLeaveCurrentChannel(event)
            }
        }

    }
}
