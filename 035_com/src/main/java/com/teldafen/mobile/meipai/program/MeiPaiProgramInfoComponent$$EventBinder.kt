/*
 * Forwards each FansClubOpenDialogEvent posted on RxBus to the bound component's
 * onFansClubOpenDialogEvent. The atomic invoke flag lets binding happen only once and drops events
 * that arrive while it is false.
 */
package com.teldafen.mobile.meipai.program

import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeiPaiProgramInfoComponent$$EventBinder` : EventProxy<MeiPaiProgramInfoComponent>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is FansClubOpenDialogEvent) target.onFansClubOpenDialogEvent(event)
        }
    }

    override fun bindEvent(target: MeiPaiProgramInfoComponent) {

        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubOpenDialogEvent::class.java, true).subscribe(mProjectConsumer))
        }

    }
}
