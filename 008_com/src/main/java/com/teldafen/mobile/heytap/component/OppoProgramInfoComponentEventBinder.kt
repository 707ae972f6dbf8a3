/*
 * Routes bus events to an OppoProgramInfoComponent. bindEvent subscribes the project consumer to
 * combo-visibility and paid-gift events on the default RxBus. It subscribes the plugin consumer to
 * combo-finish events on the "plugin_pluginunionlive" bus. The two consume methods dispatch each
 * event by type to the matching handler on the target. Every subscription goes into
 * mSniperDisposableList.
 */
package com.teldafen.mobile.heytap.component

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onNeedShowCombo_EventArgs

class OppoProgramInfoComponentEventBinder : EventProxy<OppoProgramInfoComponent>() {

    override fun projectEventConsume(event: Any) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (event is IGiftUIListener_onNeedShowCombo_EventArgs) {
                target?.onNeedShowCombo(event)
            }
            if (event is IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
                target?.onSendPaidGiftRsp(event)
            }
        }
    }

    override fun pluginEventConsume(event: Any) {
        if (invoke.get()) {
            if (event is IGiftComboClient_onComboFinish_EventArgs) {
                target?.onComboFinish(event)
            }
        }
    }

    override fun bindEvent(target: OppoProgramInfoComponent) {
        // compareAndSet lets only the first call register, so repeated binds never add duplicate
        // subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onNeedShowCombo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendPaidGiftRsp_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        // If the plugin bus is absent or is not an RxBus, combo-finish events never arrive, and
        // only the paid-gift path can switch the floating window type.
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
            (EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).let {
                mSniperDisposableList.add(it.register(IGiftComboClient_onComboFinish_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
            }
        }
    }
}
