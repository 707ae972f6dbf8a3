/*
 * Routes ChangeToMeiPaiPkTemplateArgs, which the presenter posts when a PK starts or closes, to
 * MeiPaiPkHostComponent.onPkStateChange. It subscribes only on the first bindEvent and forwards
 * events only while invoke is set.
 */
package com.teldafen.mobile.meipai.pk.ui

import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeiPaiPkHostComponent$$EventBinder` : EventProxy<MeiPaiPkHostComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is ChangeToMeiPaiPkTemplateArgs -> {
                    target.onPkStateChange(event)
                }
            }
        }
    }

    override fun bindEvent(target: MeiPaiPkHostComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ChangeToMeiPaiPkTemplateArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
