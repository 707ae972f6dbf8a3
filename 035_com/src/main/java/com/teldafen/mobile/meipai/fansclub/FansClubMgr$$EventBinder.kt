/*
 * Routes RxBus events to the matching handlers of a bound FansClubMgr. bindEvent sets the target
 * and subscribes one shared consumer, mProjectConsumer, to six event types, keeping each
 * subscription in mSniperDisposableList. Every delivered event then passes through
 * projectEventConsume, which picks the handler by the event's runtime type. Both methods depend on
 * the shared invoke flag: binding happens only while it is false, and events are handled only
 * while it is true.
 */
package com.teldafen.mobile.meipai.fansclub

import com.teldafen.mobile.meipai.fansclub.event.FanClubRelatRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserLevelUpNotify
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `FansClubMgr$$EventBinder` : EventProxy<FansClubMgr>() {

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false are dropped without reaching the manager.
        if (invoke.get()) {
            // Each type is tested with its own independent if rather than else-if, so an object
            // that is an instance of several of these types would reach each matching handler in
            // turn.
            if (event is FansClubBasicInfoEvent) {
                (target as FansClubMgr).onFansClubBasicInfoEvent(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                (target as FansClubMgr).onLeaveCurrentChannel(event)
            }
            if (event is IAuthClient_onLogout_EventArgs) {
                (target as FansClubMgr).onLogout(event)
            }
            if (event is FansClubUserLevelUpNotify) {
                (target as FansClubMgr).onPMobUserLevelUpNotifyRecevier(event)
            }
            if (event is FanClubRelatRspEvent) {
                (target as FansClubMgr).onMPQryFanClubRelatRspRecevier(event)
            }
            if (event is FansClubUserOpenEvent) {
                (target as FansClubMgr).onPMpOpenUpFanClubRspRecevier(event)
            }
        }
    }

    override fun bindEvent (target: FansClubMgr) {
        // compareAndSet lets only the first call through, so calling bindEvent again while already
        // bound neither replaces the target nor doubles the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubBasicInfoEvent::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            // The logout registration is the only one that passes a third boolean argument.
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubUserLevelUpNotify::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FanClubRelatRspEvent::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubUserOpenEvent::class.java, true).
                    subscribe(mProjectConsumer))
        }
    }

}
