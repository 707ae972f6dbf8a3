/*
 * Routes bus events to a HeyTapGiftComponent. bindEvent stores the target and subscribes three
 * event types on the default RxBus, which feed projectEventConsume. It also subscribes user packet
 * prop changes on a plugin bus, which feed pluginEventConsume. Each consume method forwards an
 * event to the matching target handler only while the invoke flag is true.
 */
package com.teldafen.mobile.heytap.gift

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.CloseGiftComponent
import com.yy.mobile.event.GiftQueryEventData

open class `HeyTapGiftComponent$$EventBinder` : EventProxy<HeyTapGiftComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is GiftQueryEventData) {
                target.onBalanceInfo(event)
            }
            if (event is IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
                target.onSendGiftSuccess(event)
            }
            if (event is CloseGiftComponent) {
                target.onCloseGiftComoponent(event)
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        if (invoke.get() && event is IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
            target.onUserPacketPropChangeNotify(event)
        }
    }

    override fun bindEvent(target: HeyTapGiftComponent) {
        // compareAndSet turns repeat calls into no-ops, so the first target stays bound and no
        // duplicate subscriptions are made.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            mSniperDisposableList.add(RxBus.getDefault().register(GiftQueryEventData::class.java, true, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendPaidGiftRsp_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(CloseGiftComponent::class.java, true, true)
                    .subscribe(mProjectConsumer))
            val yypluginBus = EventApi.getPluginBus("plugin_pluginunionlive")
            // The plugin subscription is added only when the bus named plugin_pluginunionlive
            // exists and is an RxBus; otherwise prop change notifications never reach the target.
            if (yypluginBus != null && yypluginBus is RxBus) {
                mSniperDisposableList.add(yypluginBus.register(IGiftClient_onUserPacketPropChangeNotify_EventArgs::class.java, true, true)
                        .subscribe(mPluginConsumer))
            }
        }
    }
}
