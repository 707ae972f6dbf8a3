/*
 * Declares a subscribe request and a subscription status query, both keyed by anchorId, and both
 * answer through callbacks instead of return values.
 */
package com.teldafen.mobile.heytap.api

import com.teldafen.ipcapi.annotation.ClassId

/**
 * The ClassId string repeats this interface's fully qualified name.
 */
@ClassId("com.teldafen.mobile.heytap.api.YY2OPSubscribeAction")
interface YY2OPSubscribeAction {

    fun requestSubscribe(
            intention: Byte,
            anchorId: String,
            extendInfo: String,
            callback: OPSubscribeCallback)

    fun querySubscribeStatus(
            anchorId: String,
            callback: OPSubscribeStatusCallback)

}
