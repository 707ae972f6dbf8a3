/*
 * Delivers stream address results with ids, stream info and tracking params, plus a visibility
 * flag.
 */
package com.teldafen.mobile.heytap.api

interface YY2OPLiveStreamAddrAction {
    fun updateLiveStreamAddr(result:Int,message:String,anchorId:Long,sid:Long,ssid:Long,
                             streamInfo:String,trackParam: Map<String, String>)
    fun notifyShouldShow(shouldShow: Boolean)
}
