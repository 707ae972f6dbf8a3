/*
 * Routes first-charge-guide events from RxBus to an OPSceneGiftBead. bindEvent stores the target
 * and subscribes the shared consumer to that event type, and projectEventConsume forwards each
 * matching event while the binder's flag is set.
 */
package com.teldafen.mobile.heytap.gift

import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFirstChargeGuide_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `OPSceneGiftBead$$EventBinder`: EventProxy<OPSceneGiftBead>() {

    override fun projectEventConsume(consumed: Any?) {
        with(consumed) {
            when {
                // Events that arrive while the flag is false, or that are of any other type, are
                // dropped.
                invoke.get() -> {
                    when (this) {
                        is OP_LiveTips_OnShowFirstChargeGuide_EventArgs -> target.onShowFirstChargeGuide(this)
                    }
                }
            }
        }
    }

    override fun bindEvent(target: OPSceneGiftBead) {
        // compareAndSet makes a repeated bindEvent do nothing until the flag is cleared, so the
        // subscription is not added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(OP_LiveTips_OnShowFirstChargeGuide_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
