/*
 * Binds an AnchorFansClubDialog to FansClubAnchorHideChangeNamePageEvent on RxBus. bindEvent
 * subscribes the shared consumer only on its first call, and projectEventConsume forwards matching
 * events to onChangeNamePageEvent while the invoke flag is set.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import com.teldafen.mobile.meipai.fansclub.event.FansClubAnchorHideChangeNamePageEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `AnchorFansClubDialog$$EventBinder` : EventProxy<AnchorFansClubDialog>() {
    
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) { 
            if(event is FansClubAnchorHideChangeNamePageEvent) {
                (target as AnchorFansClubDialog).onChangeNamePageEvent(event)
            }
        }
    }

    override fun bindEvent (target: AnchorFansClubDialog) {
        if (invoke.compareAndSet(false, true)) { 
            
            this.target = target 
            
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubAnchorHideChangeNamePageEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

}
