/*
 * Event proxy that binds one MPPayCoreImpl to IEntClient_onReceive_EventArgs on RxBus and forwards
 * each such event to its onReceviceEvent.
 */
package com.teldafen.mobile.meipai.pay

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `MPPayCoreImpl$$EventBinder` : EventProxy<MPPayCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        // Events are dropped until a target is bound.
        if (invoke.get()) {
            if (event is IEntClient_onReceive_EventArgs) target.onReceviceEvent(event)
        }
    }

    override fun bindEvent(target: MPPayCoreImpl) {
        // compareAndSet lets binding happen at most once per proxy; a later bindEvent call, even
        // with another target, is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
