/*
 * Routes three RxBus event types to handlers on OPProgramInfoComponent. bindEvent registers each
 * type with the bus and feeds it into the shared consumer, which calls projectEventConsume. That
 * method then dispatches each event by its type.
 */
package com.teldafen.mobile.heytap.component

import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFloatingWindow_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowSubscribeGuide_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent

/**
 * Sniper事件分发类，用于实现订阅与解绑定：Fragment创建视图时绑定，销毁视图时解绑定
 **/
class `OPProgramInfoComponent$$EventBinder` : EventProxy<OPProgramInfoComponent>() {

    @Throws(Throwable::class)
    override fun projectEventConsume(event: Any?) {
        // Events are delivered only while the invoke flag is set; each type goes to its own
        // handler.
        if (invoke.get()) {
            if (event is OP_LiveTips_OnShowSubscribeGuide_EventArgs) {
                target.onShowSubscribeGuide(event)
            }
            if (event is OP_LiveTips_OnShowFloatingWindow_EventArgs) {
                target.onShowSubscribeFloatingWindow(event)
            }
            if (event is FansClubOpenDialogEvent) {
                target.onFansClubOpenDialogEvent(event)
            }
        }
    }

    override fun bindEvent(target: OPProgramInfoComponent) {
        // compareAndSet lets only the first bind register, so binding again adds no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(OP_LiveTips_OnShowSubscribeGuide_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OP_LiveTips_OnShowFloatingWindow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubOpenDialogEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
