/*
 * Registers for leave-channel events on the RxBus once per binding and passes each event to the
 * bound dialog while the binder is active.
 */
package com.teldafen.mobile.heytap.pk.mvp

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

/**
 * Forwards leave-channel bus events to [MvpWinnerPropsDialog].
 */
class MvpWinnerPropsDialogEventBinder : EventProxy<MvpWinnerPropsDialog>() {

    override fun bindEvent(target: MvpWinnerPropsDialog) {
        // compareAndSet lets only the first bind register a subscription until invoke becomes
        // false again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        // Events that arrive while invoke is false are ignored.
        if (invoke.get()) {
            if (any is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                (target as MvpWinnerPropsDialog).leaveCurrentChannel(any)
            }
        }
    }
}
