/*
 * Connects a MeiPaiExtensibleVacancyComponent to the chat input switch event. bindEvent subscribes
 * once, guarded by compareAndSet on invoke. projectEventConsume passes matching events to
 * onChatInputSwitch, and only while invoke stays true.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs

class `MeiPaiExtensibleVacancyComponent$$EventBinder` : EventProxy<MeiPaiExtensibleVacancyComponent>() {

    override fun bindEvent(target: MeiPaiExtensibleVacancyComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any) {
        if (invoke.get()) {
            when (event) {
                is IChatEmotionClient_onChatInputSwitch_EventArgs -> target!!.onChatInputSwitch(event)
            }
        }
    }
}
