/*
 * Routes bus events to an MvpRankDialog. bindEvent subscribes the app-wide RxBus to leave-channel
 * events. It also subscribes the plugin bus of that name to rank-list events, but only if that bus
 * exists and is an RxBus. Each subscription is kept in mSniperDisposableList. The consume methods
 * drop events until binding has happened, then forward each event by its type to
 * leaveCurrentChannel or onRecieveRankList on the target.
 */
package com.teldafen.mobile.heytap.pk.mvp

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.PkMvpRankListEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `MvpRankDialog$$EventBinder` : EventProxy<MvpRankDialog>() {

    override fun bindEvent(target: MvpRankDialog?) {
        // compareAndSet lets only the first call bind; a repeated call returns here instead of
        // adding duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true)
                        .subscribe(mProjectConsumer))
        if (EventApi.getPluginBus("plugin_pluginunionchannelpk") != null && EventApi.getPluginBus("plugin_pluginunionchannelpk") is RxBus) {
            mSniperDisposableList.add(
                    (EventApi.getPluginBus("plugin_pluginunionchannelpk") as RxBus).register(PkMvpRankListEvent::class.java, true, true)
                            .subscribe(mPluginConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((event as IChannelLinkClient_leaveCurrentChannel_EventArgs))
            }
    }

    override fun pluginEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
            if (event is PkMvpRankListEvent) {
                target.onRecieveRankList((event as PkMvpRankListEvent))
            }
    }

}
