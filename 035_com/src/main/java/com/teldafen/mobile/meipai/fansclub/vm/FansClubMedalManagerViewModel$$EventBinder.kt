/*
 * Delivers the medal list event and the medal operation event from the default RxBus to a
 * FansClubMedalManagerViewModel. It subscribes once per bind and dispatches by type only while the
 * inherited invoke flag is set.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import com.teldafen.mobile.meipai.fansclub.event.FansClubUserMedalsEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

/**
 * desc   : FansClubMedalManagerViewModel$$EventBinder 负责对应的ViewModel的事件分发
 */
class `FansClubMedalManagerViewModel$$EventBinder` : EventProxy<FansClubMedalManagerViewModel>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is FansClubUserMedalsEvent) {
                target?.onFansClubUserMedalsEvent(event)
            }
            if (event is FansClubUserOptMedalEvent) {
                target?.onFansClubUserOptMedalEvent(event)
            }
        }
    }

    override fun bindEvent(target: FansClubMedalManagerViewModel) {
        // Only the first call while unbound stores the target and registers both subscriptions,
        // which keeps handlers from firing twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(
                FansClubUserMedalsEvent::class.java, true).subscribe(
                mProjectConsumer)
            )
            mSniperDisposableList.add(RxBus.getDefault().register(
                FansClubUserOptMedalEvent::class.java, true).subscribe(
                mProjectConsumer)
            )
        }
    }
}
