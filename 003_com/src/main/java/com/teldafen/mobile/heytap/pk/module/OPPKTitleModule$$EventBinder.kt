/*
 * Forwards PK loser-gift notifications from RxBus to the bound OPPKTitleModule. bindEvent stores
 * the target and subscribes once. projectEventConsume passes matching events on only while the
 * invoke flag is set.
 */
package com.teldafen.mobile.heytap.pk.module

import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

/**
 * 将 RxBus 上的 PK 失败方礼物通知分发给 OPPKTitleModule
 */
open class `OPPKTitleModule$$EventBinder` : EventProxy<com.teldafen.mobile.heytap.pk.module.OPPKTitleModule>() {
    override fun projectEventConsume(event: Any?): Unit {
        if (invoke.get()) {
            if (event is IPKClient_pkLoserGiftInfoNotify_EventArgs) {
                target.pkLoserGiftInfoNotify(event)
            }
        }
    }
    override fun bindEvent(target: com.teldafen.mobile.heytap.pk.module.OPPKTitleModule): Unit {
        // compareAndSet lets only the first bind register a subscription, so repeated binds add no
        // duplicate consumers.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_pkLoserGiftInfoNotify_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
