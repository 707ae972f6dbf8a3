/*
 * Forwards each first-charge status event from the default RxBus to its
 * FirstChargeEntranceComponent. bindEvent stores the target and subscribes once, and
 * projectEventConsume delivers only while the invoke flag is set.
 */
package com.teldafen.mobile.meipai.entrance.recharge

import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `FirstChargeEntranceComponent$$EventBinder` : EventProxy<FirstChargeEntranceComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is FirstChargeStatusRspEvent -> target.onFirstChargeReceive(event)
            }
        }
    }

    override fun bindEvent(target: FirstChargeEntranceComponent) {
        // A repeat bindEvent call is ignored, keeping one subscription and the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(FirstChargeStatusRspEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
