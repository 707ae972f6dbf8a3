/*
 * Forwards FansClubClosePersonCard events from RxBus to the bound component's closeDialog. Events
 * are handled only while the invoke flag is true.
 */
package com.teldafen.mobile.meipai.personalcard

import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeipaiPersonalCardComponent$$EventBinder` : EventProxy<MeipaiPersonalCardComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is FansClubClosePersonCard -> {
                    target.closeDialog(event)
                }

            }
        }
    }

    override fun bindEvent(target: MeipaiPersonalCardComponent) {
        // compareAndSet makes binding happen once, so repeated calls add no duplicate RxBus
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubClosePersonCard::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }


}
