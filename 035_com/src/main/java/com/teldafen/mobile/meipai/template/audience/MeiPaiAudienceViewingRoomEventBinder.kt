/*
 * Routes bus events to a MeiPaiAudienceViewingRoom. bindEvent stores the target once and
 * subscribes the project consumer to join, leave and login-change events. When the named plugin
 * bus is an RxBus, it also subscribes the plugin consumer to pre-leave events. Each consume method
 * checks the invoke flag, then passes the event by its type to the matching handler on the target.
 */
package com.teldafen.mobile.meipai.template.audience

import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class MeiPaiAudienceViewingRoomEventBinder : EventProxy<MeiPaiAudienceViewingRoom>() {
    override fun projectEventConsume(event: Any?) {
        // Events are dropped while invoke is false, as it is before bindEvent has run.
        if (!invoke.get())
            return
        // The checks are separate ifs; an event that matches none of the types is ignored.
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            (target as MeiPaiAudienceViewingRoom).onJoinChannelSuccess(event)
        }

        if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            (target as MeiPaiAudienceViewingRoom).onLeaveCurrentChannel(event)
        }
        if (event is IAuthClient_onLoginAccountChanged_EventArgs) {
            (target as MeiPaiAudienceViewingRoom).onLoginAccountChange(event)
        }
    }

    override fun pluginEventConsume(event: Any?) {
        if (!invoke.get())
            return
        if (event is IMicAudienceClient_onPreLeaveChannel_EventArgs) {
            (target as MeiPaiAudienceViewingRoom).onPreLeaveChannel(event)
        }
    }

    override fun bindEvent(target: MeiPaiAudienceViewingRoom) {
        // compareAndSet lets only the first bindEvent take effect; later calls while invoke is
        // true leave the target and subscriptions as they are, so no subscription is added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))

            // If no plugin bus has this name, or it is not an RxBus, pre-leave events are never
            // subscribed and onPreLeaveChannel is never called through the bus.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IMicAudienceClient_onPreLeaveChannel_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }

    }
}
