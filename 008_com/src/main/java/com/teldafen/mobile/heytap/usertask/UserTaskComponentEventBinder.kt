/*
 * Routes chat input switch events from RxBus to UserTaskComponent.onChatInputSwitch. bindEvent
 * registers the subscription at most once, guarded by the invoke flag, and stores the target and
 * disposable. projectEventConsume dispatches only while invoke is set.
 */
package com.teldafen.mobile.heytap.usertask

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs

class `UserTaskComponent$$EventBinder` : EventProxy<UserTaskComponent>()  {

    override fun bindEvent(target: UserTaskComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }


    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            // Events of any other type are silently ignored.
            when (event) {
                is IChatEmotionClient_onChatInputSwitch_EventArgs -> {
                    target.onChatInputSwitch(
                        event
                    )
                }
            }
        }
    }

}
