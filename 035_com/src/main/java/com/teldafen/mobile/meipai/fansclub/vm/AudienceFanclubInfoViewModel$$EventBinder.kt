/*
 * Delivers bus events to an AudienceFanclubInfoViewModel. bindEvent stores the target and
 * subscribes the inherited consumer to five event types on the default RxBus. projectEventConsume
 * then picks the handler by event type. Both methods depend on the inherited invoke flag: binding
 * happens only when it flips from false to true, and events arrive only while it is set.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import com.teldafen.mobile.meipai.fansclub.event.FansCLubPageDialogCloseEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.fansclub.event.MPUserFanClubPageRspEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

/**
 * desc   : AudienceFanclubInfoViewModel$$EventBinder 负责对应的ViewModel的事件分发
 */
class `AudienceFanclubInfoViewModel$$EventBinder` : EventProxy<AudienceFanclubInfoViewModel>() {

    override fun projectEventConsume(event: Any?) {
        // If invoke has been cleared, an event that is already queued is dropped without reaching
        // the view model.
        if (invoke.get()) {
            if (event is MPUserFanClubPageRspEvent) {
                target?.onMPUserFanClubPageRsp(event)
            }
            if (event is FansCLubPageDialogCloseEvent) {
                target?.onCloseFansClubPage(event)
            }
            // The medal event keeps the view model's handler name, but the open event calls
            // onPMpOpenUpFanClubRspRecevier, so renaming a handler means editing this dispatch
            // too.
            if (event is FansClubUserOptMedalEvent) {
                target?.onFansClubUserOptMedalEvent(event)
            }
            if (event is FansClubUserOpenEvent) {
                target?.onPMpOpenUpFanClubRspRecevier(event)
            }

            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target?.onLeaveCurrentChannel(event)
            }
        }
    }

    override fun bindEvent(target: AudienceFanclubInfoViewModel) {
        // compareAndSet makes repeat calls do nothing while bound, so the five subscriptions are
        // never registered twice for one binder.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each Disposable goes into mSniperDisposableList so all five subscriptions are held
            // in one list, and all of them feed the same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(
                MPUserFanClubPageRspEvent::class.java, true).subscribe(
                mProjectConsumer)
            )
            mSniperDisposableList.add(RxBus.getDefault().register(
                FansCLubPageDialogCloseEvent::class.java, true).subscribe(
                mProjectConsumer)
            )
            mSniperDisposableList.add(RxBus.getDefault().register(
                FansClubUserOptMedalEvent::class.java, true).subscribe(
                mProjectConsumer)
            )
            mSniperDisposableList.add(RxBus.getDefault().register(
                FansClubUserOpenEvent::class.java, true).subscribe(
                mProjectConsumer)
            )
            mSniperDisposableList.add(RxBus.getDefault().register(
                IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(
                mProjectConsumer)
            )
        }
    }
}
