/*
 * Message types and the JSON row type for the week-star query. The request and response are both
 * OPJsonMessage with max type 3122 and different min types, and the response decodes its JSON body
 * into WinnerGift rows.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.heytap.core.OPJsonMessage

/**
 * 周星服务：查询上周周星礼物及冠名主播，回包 json 为 [{"giftId":..,"anchorNick":..}]。
 */
object HeyTapWeekStarProtocol {
    const val MAX = 3122

    data class WinnerGift(val giftId: Int, val anchorNick: String)

    /**
     * The request body is left as the default message; only its types distinguish it from the
     * response.
     */
    class QueryWinnerGiftReq : OPJsonMessage(MAX, 1)

    class QueryWinnerGiftResp : OPJsonMessage(MAX, 2) {
        /**
         * The list is parsed anew on every read, so cache the result instead of reading mlist in a
         * loop. An empty message yields an empty list.
         */
        val mlist: List<WinnerGift>
            get() = if (message.isEmpty()) emptyList()
            else Gson().fromJson(message, object : TypeToken<List<WinnerGift>>() {}.type)
    }
}
