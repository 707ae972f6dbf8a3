/*
 * A single method delivers a live stream URL together with a result code and message.
 */
package com.teldafen.mobile.heytap.api

interface YY2OPLiveStreamAddrAction {
    fun updateLiveStreamAddr(result: Int, msg: String, url: String)
}
