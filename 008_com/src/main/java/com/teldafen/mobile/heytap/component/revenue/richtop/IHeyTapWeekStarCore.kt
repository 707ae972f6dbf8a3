/*
 * Contract for the week-star core that HeyTapWeekStarCoreImpl implements.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import io.reactivex.Flowable

/**
 * 周星：上周各周星礼物的冠名主播。
 */
interface IHeyTapWeekStarCore {
    /** 冠名主播的昵称，没有时为空串 */
    fun weekWinnerAnchorNickByGiftId(giftId: Int): String

    /**
     * Sends the query; callers pass the resulting mlist to weekWinnerData.
     */
    fun onQueryWinnerGift(): Flowable<HeyTapWeekStarProtocol.QueryWinnerGiftResp>

    /**
     * Replaces all stored winners with the given list.
     */
    fun weekWinnerData(list: List<HeyTapWeekStarProtocol.WinnerGift>)
}
