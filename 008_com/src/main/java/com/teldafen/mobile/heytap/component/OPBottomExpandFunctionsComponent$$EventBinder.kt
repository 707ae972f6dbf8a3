/*
 * Forwards bus events to OPBottomExpandFunctionsComponent. bindEvent subscribes once to
 * OP_OnShowBottomExpandFunctionsComponent_EventArgs through RxBus, and projectEventConsume passes
 * matching events to the target's handler. The invoke flag links the two.
 */
package com.teldafen.mobile.heytap.component

import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

/**
 * Routes bus events to the matching handler on OPBottomExpandFunctionsComponent.
 */
class `OPBottomExpandFunctionsComponent$$EventBinder` : EventProxy<OPBottomExpandFunctionsComponent>() {

    override fun projectEventConsume(event: Any?) {
        // Events arriving before bindEvent has set invoke and target are dropped.
        if (invoke.get()) {
            // Any other event type is ignored.
            if (event is OP_OnShowBottomExpandFunctionsComponent_EventArgs) {
                target.onShowBottomExpandFunctionsComponent(event)
            }
        }
    }

    override fun bindEvent(target: OPBottomExpandFunctionsComponent) {
        // compareAndSet makes only the first bind take effect; a later call with another target
        // neither replaces the target nor subscribes again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            //订阅方式
            mSniperDisposableList.add(RxBus.getDefault().register<OP_OnShowBottomExpandFunctionsComponent_EventArgs>(
                OP_OnShowBottomExpandFunctionsComponent_EventArgs::class.java,
                true,
                false
            ).subscribe(mProjectConsumer))
        }
    }
}
