/*
 * Routes RxBus events to a CallVacancyFragment. bindEvent stores the target and subscribes the
 * shared consumer to four event types. Each delivered event goes to projectEventConsume, which
 * picks the matching fragment handler by the event's runtime type. The atomic invoke flag gates
 * both binding and delivery.
 */
package com.teldafen.mobile.meipai.popularity.view

import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `CallVacancyFragment$$EventBinder` : EventProxy<CallVacancyFragment>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the invoke flag is false are dropped without touching the
        // target.
        if (invoke.get()) {
            // The checks are separate ifs rather than else branches, so an object matching several
            // listed types reaches each of their handlers.
            if (event is PopularityGiftNumberChangeEvent) {
                target.onCallGiveRespEvent(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }
            if (event is GiftConfigLoadEnd) {
                target.onGiftConfigLoadEnd(event)
            }
        }
    }

    override fun bindEvent(target: CallVacancyFragment) {

        // compareAndSet lets only the false-to-true transition bind, so a repeated bindEvent keeps
        // the first target and adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription's Disposable is collected in mSniperDisposableList so they can be
            // disposed together.
            mSniperDisposableList.add(RxBus.getDefault().register(PopularityGiftNumberChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GiftConfigLoadEnd::class.java, true).subscribe(mProjectConsumer))
        }

    }
}
