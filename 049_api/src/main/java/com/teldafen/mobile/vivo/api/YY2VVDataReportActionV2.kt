/*
 * Sends event reports in four variants: plain or path reports, each either normal or real-time.
 * Every call takes an event id, an Int type and a mutable java.util.HashMap of string parameters.
 */
package com.teldafen.mobile.vivo.api

import java.util.HashMap

interface YY2VVDataReportActionV2 {
    /**
     * 数据上报
     */
    fun dataReport(
        eventId: String,
        type: Int,
        params: HashMap<String, String>
    )

    /**
     * 实时数据上报
     */
    fun dataRealTimeReport(
        eventId: String,
        type: Int,
        params: HashMap<String, String>
    )

    /**
     * 路径数据上报
     */
    fun dataPathReport(
        eventId: String,
        type: Int,
        params: HashMap<String, String>
    )

    /**
     * 路径数据实时上报
     */
    fun dataPathRealTimeReport(
        eventId: String,
        type: Int,
        params: HashMap<String, String>
    )
}
