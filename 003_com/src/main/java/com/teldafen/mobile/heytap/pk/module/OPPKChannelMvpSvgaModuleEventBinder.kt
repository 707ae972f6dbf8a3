/*
 * Forwards MvpAvatarUrlEvent from RxBus to the module's onChannelMvpSvgaPlay. The invoke flag is
 * set by bindEvent and gates whether events are delivered.
 */
package com.teldafen.mobile.heytap.pk.module

import com.teldafen.mobile.heytap.pk.mvp.MvpAvatarUrlEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class OPPKChannelMvpSvgaModuleEventBinder  : EventProxy<OPPKChannelMvpSvgaModule>(){



    override fun projectEventConsume(event: Any?){
        if(invoke.get()){
            if (event is MvpAvatarUrlEvent){
                target.onChannelMvpSvgaPlay(event)
            }

        }
    }

    override fun bindEvent(target: OPPKChannelMvpSvgaModule) {
        // A second bind while already bound returns early, so no duplicate subscription is added.
        if (!invoke.compareAndSet(false, true)) return
        this.target = target
        //保存对订阅关系的引用
            mSniperDisposableList.add(
                    RxBus.getDefault().register(MvpAvatarUrlEvent::class.java, true)
                            .subscribe(mProjectConsumer)
            )
    }
}
