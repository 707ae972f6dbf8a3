/*
 * Forwards tagged report events and typed channel heartbeats, each with string params.
 */
package com.teldafen.mobile.heytap.api

interface YY2OPDataReportAction {
    fun report(eventTag:String,eventId:String, params:Map<String,String>)
    fun syncChannelHeart(type:Int, params:Map<String,String>)
}
