/*
 * Turns floating-window callbacks into RxBus events for other components to observe. Each method
 * logs its own name and posts exactly one event. Open and close share one event type, told apart
 * by its boolean flag. Errors, joins from the window and enable changes each have their own event
 * type.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYFloatingWindowAction
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onEnableFloatingWindow_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinFromFloatingWindow_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onOpenFloatingWindowError_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onOpenFloatingWindow_EventArgs
import com.yy.mobile.util.log.MLog

class OP2YYFloatingWindowActionImpl : OP2YYFloatingWindowAction {

    companion object {
        private const val TAG = "OP2YYFloatingWindowActionImpl"
    }

    override fun onWindowOpen() {
        MLog.info(TAG, "onWindowOpen")
        // true marks the window as opened; onWindowClose posts this same event type with false.
        RxBus.getDefault().post(IChannelLinkClient_onOpenFloatingWindow_EventArgs(true))
    }

    override fun onWindowOpenError() {
        MLog.info(TAG, "onWindowOpenError")
        RxBus.getDefault().post(IChannelLinkClient_onOpenFloatingWindowError_EventArgs())
    }

    override fun onWindowClose() {
        MLog.info(TAG, "onWindowClose")
        RxBus.getDefault().post(IChannelLinkClient_onOpenFloatingWindow_EventArgs(false))
    }

    override fun onJoinChannelFromWindow() {
        MLog.info(TAG, "onJoinChannelFromWindow")
        RxBus.getDefault().post(IChannelLinkClient_onJoinFromFloatingWindow_EventArgs())
    }

    override fun enableWindow(enable: Boolean) {
        MLog.info(TAG, "enableWindow: ${enable}")
        // The enable flag is forwarded unchanged inside the event.
        RxBus.getDefault().post(IChannelLinkClient_onEnableFloatingWindow_EventArgs(enable))
    }
}
