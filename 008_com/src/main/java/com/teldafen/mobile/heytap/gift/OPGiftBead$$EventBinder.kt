/*
 * Connects an OPGiftBead to three RxBus event types. bindEvent subscribes each type to the shared
 * consumer, and projectEventConsume sends every arriving event, by its runtime type, to the
 * matching handler on the bound target.
 */
package com.teldafen.mobile.heytap.gift

import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.ui.scenepacket.UnionScenePacketGiftToPackage

class `OPGiftBead$$EventBinder` : EventProxy<OPGiftBead>() {
    override fun bindEvent(target: OPGiftBead) {
        // Only the call that flips invoke from false to true registers, so calling bindEvent again
        // adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(OpentGiftComponent::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(UnionScenePacketGiftToPackage::class.java, true, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped. The type checks are separate ifs
        // rather than else-ifs, so an object matching several types would reach each of those
        // handlers.
        if (invoke.get()) {
            if (event is OpentGiftComponent) {
                target.onOpenGiftComponent(event)
            }
            if (event is UnionScenePacketGiftToPackage) {
                target.onUnionScenePacketGiftToPackage(event)
            }
            if (event is OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs) {
                target.onShowPkFirstChargeGuide(event)
            }
        }
    }
}
