/*
 * Subscribes UserPrivilegeCoreImpl to two RxBus events: joining a channel successfully and leaving
 * the current channel. Both streams feed mProjectConsumer, and projectEventConsume calls the
 * matching handler on the target according to the event's type.
 */
package com.teldafen.mobile.heytap.privilege

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

/**
 * Routes bus events to the matching handler on UserPrivilegeCoreImpl.
 */
class `UserPrivilegeCoreImpl$$EventBinder` : EventProxy<UserPrivilegeCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        // Nothing is dispatched until bindEvent has set invoke.
        if (invoke.get()) {

            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }

            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveChannelSuccess(event)
            }

        }
    }

    override fun bindEvent(target: UserPrivilegeCoreImpl) {
        // compareAndSet stops a second bindEvent call from replacing the target or subscribing the
        // same events twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            //订阅方式
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_onJoinChannelSuccess_EventArgs>(
                IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                false,
                false
            ).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(
                IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                false,
                false
            ).subscribe(mProjectConsumer))
        }
    }
}
