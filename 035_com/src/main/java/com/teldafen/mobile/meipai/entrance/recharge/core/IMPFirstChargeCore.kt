/*
 * Contract for asking a user's first-charge status, with extra request fields as a string map and
 * the result handed to a callback.
 */
package com.teldafen.mobile.meipai.entrance.recharge.core

import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent

interface IMPFirstChargeCore {
    fun onFirstChargeStatusReq(uid: Long, extendInfo: MutableMap<String, String>, callback: (FirstChargeStatusRspEvent) -> Unit)
}
