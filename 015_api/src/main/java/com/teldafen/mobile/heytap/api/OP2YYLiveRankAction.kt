package com.teldafen.mobile.heytap.api

import android.content.Context

/**
 * Overrides inherit the "week" default for type and cannot declare their own.
 */
interface OP2YYLiveRankAction {
    /**
     * 打开直播榜单页面
     * @param type 榜单类型，默认 week：周榜
     */
    fun gotoLiveRank(context: Context, type: String = "week")
}
