/*
 * Connects PkCloseViewDelegate to EventStopPkRsp and EventQueryStopPkCount on the RxBus. Only the
 * bindEvent call that flips invoke from false to true stores target and subscribes both types;
 * later calls change nothing. Incoming events reach onEventStopPkRsp or onEventQueryStopPkCount
 * only while invoke is true, and unmatched objects are dropped.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate

import com.teldafen.mobile.meipai.pk.event.EventStopPkRsp
import com.teldafen.mobile.meipai.pk.event.EventQueryStopPkCount
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `PkCloseViewDelegate$$EventBinder` : EventProxy<PkCloseViewDelegate>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is EventStopPkRsp -> {
                    target.onEventStopPkRsp(event)
                }
                is EventQueryStopPkCount -> {
                    target.onEventQueryStopPkCount(event)
                }
            }
        }
    }

    override fun bindEvent(target: PkCloseViewDelegate) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(EventStopPkRsp::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(EventQueryStopPkCount::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
