/*
 * Builds the log line for a purchase reply only when invoked, using the event's toString.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import com.teldafen.mobile.meipai.guard.protocol.event.MPBuyGuardRspEvent

// 开通守护返回的日志
internal class GuardBuyDialogOnBuyMPGuardRspClosure(private val event: MPBuyGuardRspEvent) : () -> String {
    override fun invoke(): String {
        return "onBuyMPGuardRsp event = $event"
    }
}
