package com.teldafen.mobile.meipai.api

import android.app.Activity

/**
 * This interface is used when Meipai jumps to pages within YY App
 */
interface MP2YYEntranceAction {

    /**
     * get hours rank
     */
    fun toHourRankMainPage(activity: Activity, anchorId: Long,liveId: String)

    /**
     * get fans rank
     */
    fun toFansRankPage(activity: Activity, isFromPersonalPage: Boolean, anchorId: Long,liveId: String)

    /**
     * get week rank
     */
    fun toWeekRankPage(activity: Activity,anchorId: Long,liveId: String)

    /**
     * toYYPage
     * @param schema use String var YY_SCHEME when construct yy's scheme like YY_SCHEME://share (yymobile://share)
     */
    fun toYYPageBySchema(activity: Activity, schema: String)

    companion object {
        const val YY_SCHEME = "yymobile"
    }
}
