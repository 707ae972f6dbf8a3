/*
 * Routes RxBus events to a MeiPaiChatEmotionPresenter. bindEvent subscribes the shared
 * mProjectConsumer to six event types. projectEventConsume then sends each delivered event, by its
 * runtime type, to the matching presenter handler. The invoke flag is shared by both methods: it
 * lets binding happen at most once, and events are dropped whenever it is false. Gift result
 * events and gift package events both go to onReceiveGiftResult.
 */
package com.teldafen.mobile.meipai.chat.presenter

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.event.EventBarrageType
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatPluginSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs

class `MeiPaiChatEmotionPresenter$$EventBinder` : EventProxy<MeiPaiChatEmotionPresenter>() {

    override fun projectEventConsume(event: Any?) {
        // While the flag is false, events are ignored, so none reaches the target before bindEvent
        // has set it.
        if (invoke.get()) {
            when (event) {
                is EventBarrageType -> target.onBarrageTypeReceived(event)
                is SendGiftResultEvent -> target.onReceiveGiftResult(event)
                is GiftPackageEvent -> target.onReceiveGiftResult(event)
                is IChatEmotionClient_onChatPluginSwitch_EventArgs -> target.onChatPluginSwitch(event)
                is IChatEmotionClient_onShowChatInputBroadcast_EventArgs -> target.onShowChatInputBroadcast(event)
                is IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs -> target.onCurrentChatSendMessageFeedbackTips(event)
            }
        }
    }

    override fun bindEvent(target: MeiPaiChatEmotionPresenter) {
        // compareAndSet lets only the first call register. A repeated bindEvent keeps the first
        // target and adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // The target is assigned before any subscription is made, so an event delivered
            // through these subscriptions always finds it set.
            this.target = target
            // Each disposable is collected in mSniperDisposableList, and every subscription feeds
            // the same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(EventBarrageType::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(SendGiftResultEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GiftPackageEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatPluginSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // This registration passes an extra true argument to register, unlike the other five.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
