/*
 * Connects an MPTurntableComponent to RxBus. bindEvent subscribes the inherited consumer to the
 * close event type and the state event type. projectEventConsume then passes each arriving event
 * to the handler that matches its type, and only while invoke is true.
 */
package com.teldafen.mobile.meipai.turntable

import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MPTurntableComponent$$EventBinder` : EventProxy<MPTurntableComponent>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is TurntbaleComponentClose) target.onCloseComponent(event)
            if (event is TurntableComponentState) target.onTurntableComponentState(event)
        }
    }

    override fun bindEvent(target: MPTurntableComponent) {
        // compareAndSet turns a second bindEvent call into a no-op, so the subscriptions are never
        // added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(TurntbaleComponentClose::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentState::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
