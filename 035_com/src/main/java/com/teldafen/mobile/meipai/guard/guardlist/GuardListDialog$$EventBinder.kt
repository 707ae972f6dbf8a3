/*
 * Routes channel leaving and the profile-card event to GuardListDialog. bindEvent subscribes once,
 * and projectEventConsume dispatches each event by type.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `GuardListDialog$$EventBinder` : EventProxy<GuardListDialog>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) target.leaveCurrentChannel(event)
            if (event is MPDissmissListDialogEvent) target.onClickNick(event)
        }
    }

    override fun bindEvent(target: GuardListDialog) {
        // The flag keeps a repeated bindEvent call from subscribing twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MPDissmissListDialogEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
