/*
 * Routes three RxBus event types to a MeiPaiProgramInfoViewModel. bindEvent stores target and
 * subscribes to all three only on the call that flips invoke from false to true.
 * projectEventConsume dispatches only while invoke is true, and it checks each type with a
 * separate if rather than a when, so an object matching several checks reaches each matching
 * handler.
 */
package com.teldafen.mobile.meipai.program.view_model

import com.teldafen.mobile.meipai.guard.protocol.data.MPEggInfo
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardExpireTipEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeiPaiProgramInfoViewModel$$EventBinder` : EventProxy<MeiPaiProgramInfoViewModel>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is MPTopGuardChangeEvent) target.onTopGuardChange(event)
            if (event is MPEggInfo) target.onMPEggInfo(event)
            if (event is MPGuardExpireTipEvent) target.onExpireTipEvent(event)
        }
    }

    override fun bindEvent(target: MeiPaiProgramInfoViewModel) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(MPTopGuardChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MPEggInfo::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MPGuardExpireTipEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
