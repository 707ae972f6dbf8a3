/*
 * Declares four abstract operations for implementers, with no default bodies or shared state.
 */
package com.teldafen.mobile.meipai.feedback.repo

interface LogReportRepository {
    fun init()
    fun registerFeedBackBroadCast()
    fun tryReport()
    fun reportLive(aid: Long, sid: Long, description: String, contactInfo: String)
}
