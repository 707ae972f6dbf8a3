package com.teldafen.mobile.oppo.api

import android.content.Context

/**
 *　OPPO相对YY的直播间排行榜页支持
 */
interface OP2YYLiveRankAction {
    /**
     * 直播间排行榜入口
     * @param context
     * @param type 排行榜类型，默认 [week]: 本周榜
     */
    fun gotoLiveRank(context: Context, type: String = "week")
}
