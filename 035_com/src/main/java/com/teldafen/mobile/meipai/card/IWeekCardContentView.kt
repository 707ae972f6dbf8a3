/*
 * Callbacks for buying and claiming cards. A success passes the gifts received, a failure passes a
 * message, and showInCharge reports the card type and the moneny amount.
 */
package com.teldafen.mobile.meipai.card

import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo
import com.yy.mobile.mvp.MvpView

interface IWeekCardContentView : MvpView {
    fun buyWeekCardSucess(atOnceGift: List<WeekCardGiftInfo>)

    fun showInCharge(isWeek: Boolean, moneny: Long)

    fun buyWeekCardFail(msg: String)

    fun getWeekCardSucess(giftInfo: WeekCardGiftInfo)

    fun getWeekCardFail(msg: String)
}
