/*
 * Forwards login-success and channel-join events from RxBus to a UserTaskPresenter. bindEvent
 * stores the target and registers both event types, feeding mProjectConsumer, which hands each
 * event to projectEventConsume. That method dispatches by type to the matching presenter handler.
 */
package com.teldafen.mobile.heytap.usertask

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class UserTaskPresenterEventBinder : EventProxy<UserTaskPresenter>() {

    override fun projectEventConsume(event: Any) {
        // While the invoke flag is false, every event is dropped.
        if (!invoke.get()) {
            return
        }
        if (event is IAuthClient_onLoginSucceed_EventArgs) {
            target.onLoginSucceed(event)
        }
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess(event)
        }
    }

    override fun bindEvent(target: UserTaskPresenter) {
        // compareAndSet makes a second bind while already bound do nothing, so the first target is
        // kept and no duplicate subscriptions are made.
        if (invoke
                        .compareAndSet(false, true)) {
            this.target = target

            mSniperDisposableList.add(
                    RxBus.getDefault().register(
                            IAuthClient_onLoginSucceed_EventArgs::class.java, true, true
                    ).subscribe(mProjectConsumer)
            )

            mSniperDisposableList.add(
                    RxBus.getDefault().register(
                            IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true
                    ).subscribe(mProjectConsumer)
            )
        }
    }
}
