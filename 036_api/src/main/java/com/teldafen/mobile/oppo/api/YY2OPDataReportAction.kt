package com.teldafen.mobile.oppo.api

/**
 * All arguments are non-null; pass an empty map when there are no parameters.
 */
interface YY2OPDataReportAction {
    /**
     *　上报数据到oppo
     *
     *　@param eventTag    PageId
     *　@param eventId     EventId
     *　@param params     上报参数
     *  report data to oppo
     */
    fun report(eventTag: String, eventId: String, params: Map<String, String>)
}
