/*
 * Connects an AnchorChangeNameViewModel to RxBus. bindEvent stores the target and subscribes the
 * shared consumer to FansClubAdminRspEvent and FansClubChangeNameEvent. projectEventConsume then
 * passes each delivered event to the handler for its type. The inherited invoke flag lets binding
 * happen once and dispatch happen only while it is set.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import com.teldafen.mobile.meipai.fansclub.event.FansClubAdminRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubChangeNameEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

// Forwards bus events to the bound view model's handlers.
class `AnchorChangeNameViewModel$$EventBinder` : EventProxy<AnchorChangeNameViewModel>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            if (event is FansClubAdminRspEvent) {
                target.onFansClubAdminRspEvent(event)
            }

            if (event is FansClubChangeNameEvent) {
                target.onFansClubChangeNameEvent(event)
            }

        }
    }

    override fun bindEvent(target: AnchorChangeNameViewModel) {
        // compareAndSet changes the flag from false to true as one atomic step, so calling bind
        // again while already bound adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            // Each subscription's disposable goes into mSniperDisposableList.
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(FansClubAdminRspEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )

            this.mSniperDisposableList.add(
                RxBus.getDefault().register(FansClubChangeNameEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}
