/*
 * Declares navigation entry points that each take the calling Activity. One resolves a scheme
 * string, and three open ranking pages for an anchor id and live id. YY_SCHEME holds the scheme
 * name as a constant.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/**
 * 美拍相关YY直播入口接口
 */
interface MP2YYEntranceAction {
    companion object {
        /**
         * yy跳转scheme
         */
        const val YY_SCHEME = "yymobile"
    }

    /**
     * 调用yy页面解析功能
     * @param activity 当前的上下文
     * @param schema yy的scheme
     */
    fun toYYPageBySchema(activity: Activity, schema: String)

    /**
     * 跳转到粉丝榜页面
     */
    fun toFansRankPage(activity: Activity, isFromPersonalPage: Boolean, anchorId: Long, liveId: String)

    /**
     * 跳转到主播热力榜详情页
     */
    fun toHourRankMainPage(activity: Activity, anchorId: Long, liveId: String)

    /**
     * 跳转到周星活动页面
     */
    fun toWeekRankPage(activity: Activity, anchorId: Long, liveId: String)
}
