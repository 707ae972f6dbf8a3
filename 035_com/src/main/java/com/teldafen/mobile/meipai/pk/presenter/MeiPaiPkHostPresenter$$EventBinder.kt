/*
 * Routes EventPKFightingOver from RxBus to MeiPaiPkHostPresenter.onPKFightingOver. bindEvent
 * subscribes only on the first call, through compareAndSet on invoke, and events are forwarded
 * only while invoke is set.
 */
package com.teldafen.mobile.meipai.pk.presenter

import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeiPaiPkHostPresenter$$EventBinder` : EventProxy<MeiPaiPkHostPresenter>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is EventPKFightingOver -> {
                    target.onPKFightingOver(event)
                }
            }
        }
    }

    override fun bindEvent(target: MeiPaiPkHostPresenter) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(EventPKFightingOver::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
