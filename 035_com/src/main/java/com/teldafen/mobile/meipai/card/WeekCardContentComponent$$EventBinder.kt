/*
 * Forwards each RxBus BalancesEvent to the bound WeekCardContentComponent's getAccountMoney once
 * bindEvent has run.
 */
package com.teldafen.mobile.meipai.card

import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `WeekCardContentComponent$$EventBinder` : EventProxy<WeekCardContentComponent>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is BalancesEvent) target.getAccountMoney(event)
        }
    }

    override fun bindEvent(target: WeekCardContentComponent) {
        // compareAndSet lets only the first bindEvent take effect.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // The register flag here is true, whereas the banner binder passes false.
            mSniperDisposableList.add(RxBus.getDefault().register(BalancesEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
