/*
 * Requests a subscription by intention byte and extra info, answered through the given callback.
 */
package com.teldafen.mobile.oppo.api

interface YY2OPSubscribeAction {
    fun requestSubscribe(intention: Byte, extendInfo: String, callback: OppoSubscribeCallback)
}
