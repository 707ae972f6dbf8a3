/*
 * Forwards two RxBus event types to a PkAgainViewUpdateDelegate. bindEvent registers for
 * EventPubOverCanclePkAgain and EventPkInveteAgainRsp only on its first call, since the
 * compareAndSet on invoke lets one call through, and keeps the subscriptions in
 * mSniperDisposableList. projectEventConsume passes each event to the matching handler on target
 * while invoke is set; any other type is ignored.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate

import com.teldafen.mobile.meipai.pk.event.EventPubOverCanclePkAgain
import com.teldafen.mobile.meipai.pk.event.EventPkInveteAgainRsp
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `PkAgainViewUpdateDelegate$$EventBinder` : EventProxy<PkAgainViewUpdateDelegate>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is EventPubOverCanclePkAgain -> {
                    target.onEventPubOverCanclePkAgain(event)
                }
                is EventPkInveteAgainRsp -> {
                    target.onEventPkInveteAgainRsp(event)
                }
            }
        }
    }

    override fun bindEvent(target: PkAgainViewUpdateDelegate) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(EventPubOverCanclePkAgain::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(EventPkInveteAgainRsp::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
