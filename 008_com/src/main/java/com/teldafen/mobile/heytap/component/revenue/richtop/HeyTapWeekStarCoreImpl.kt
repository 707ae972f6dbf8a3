/*
 * Keeps last week's week-star winners: onQueryWinnerGift sends the query request, weekWinnerData
 * stores the parsed list keyed by gift id, and weekWinnerAnchorNickByGiftId reads from that map.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.AbstractBaseCore
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

/**
 * 周星：查询上周周星礼物，并记下每个礼物的冠名主播。
 */
@DartsRegister(dependent = IHeyTapWeekStarCore::class)
class HeyTapWeekStarCoreImpl : AbstractBaseCore(), IHeyTapWeekStarCore {
    /**
     * A concurrent map lets reads and a refill run on different threads.
     */
    private val winners = ConcurrentHashMap<Int, String>()

    /**
     * An unknown gift id gives an empty string, never null.
     */
    override fun weekWinnerAnchorNickByGiftId(giftId: Int): String = winners[giftId] ?: ""

    override fun onQueryWinnerGift(): Flowable<HeyTapWeekStarProtocol.QueryWinnerGiftResp> =
        sendEntRequest(HeyTapWeekStarProtocol.QueryWinnerGiftResp::class.java, HeyTapWeekStarProtocol.QueryWinnerGiftReq())

    override fun weekWinnerData(list: List<HeyTapWeekStarProtocol.WinnerGift>) {
        // Clearing first makes each call a full replacement; gifts missing from the new list lose
        // their old names.
        winners.clear()
        // For a duplicate giftId the later entry wins, so [(5,"a"),(5,"b")] stores "b" for 5.
        list.forEach { winners[it.giftId] = it.anchorNick }
    }
}
