/*
 * Subscribes the shared consumer to MPAnchorFanClubInfoEvent on bind and passes each such event to
 * the target's onPMpAnchorFanClubInfoRsp. The inherited invoke flag makes binding one-time and
 * gates dispatch.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import com.teldafen.mobile.meipai.fansclub.event.MPAnchorFanClubInfoEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

// Forwards bus events to the bound view model's handlers.
class `AnchorFanclubViewModel$$EventBinder` : EventProxy<AnchorFanclubViewModel>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is cleared are ignored.
        if (invoke.get()) {
            if (event is MPAnchorFanClubInfoEvent) {
                target.onPMpAnchorFanClubInfoRsp(event)
            }
        }
    }

    override fun bindEvent(target: AnchorFanclubViewModel) {
        // A repeat bind while the flag is set does nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            this.mSniperDisposableList.add(
                RxBus.getDefault().register(MPAnchorFanClubInfoEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}
