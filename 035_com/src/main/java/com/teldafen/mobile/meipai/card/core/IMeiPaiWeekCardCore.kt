/*
 * Declares the week and month card operations as Rx Singles: query the card info, buy a package by
 * type, and claim the day's gift by type.
 */
package com.teldafen.mobile.meipai.card.core

import com.teldafen.mobile.meipai.card.core.bean.WeekCardInfoResp
import io.reactivex.Single

interface IMeiPaiWeekCardCore {
    fun queryWeekCardInfo(): Single<WeekCardInfoResp>

    /** type 1 周卡，2 月卡 */
    fun buyWeekOrMonthGiftPackage(type: Int): Single<MeiPaiWeekCardProtocols.BuyWeekCardRsp>

    /** type 1 周卡，2 月卡 */
    fun getWeekCardGift(type: Int): Single<MeiPaiWeekCardProtocols.GetWeekCardGiftRsp>
}
