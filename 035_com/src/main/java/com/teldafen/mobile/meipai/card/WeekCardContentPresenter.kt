/*
 * Sends week and month card claim and purchase requests to MeiPaiWeekCardCoreImpl, with the week
 * flag becoming type 1 and the month flag type 2. Results reach the view on the main thread, and
 * subscriptions end when the presenter is destroyed. money holds the balance the view compares
 * prices against.
 */
package com.teldafen.mobile.meipai.card

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.card.core.MeiPaiWeekCardCoreImpl
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class WeekCardContentPresenter : RxMvpPresenter<IWeekCardContentView>() {
    /**
     * Set by the fragment's BalancesEvent handler; it stays 0 until the first event arrives.
     */
    var money: Long = 0

    fun buyWeekOrMonthCard(isWeek: Boolean, money: Long) {
        buyCardInfo(isWeek, money)
    }

    fun getWeekOrMonthCard(isWeek: Boolean) {
        getWeekCardGift(isWeek)
    }

    @SuppressLint("CheckResult")
    @Suppress("HasPlatformType")
    private fun getWeekCardGift(isWeek: Boolean) {
        // Code 0 counts as success; any other code sends the server message, and a stream error
        // sends a fixed failure text.
        MeiPaiWeekCardCoreImpl.instance.getWeekCardGift(if (isWeek) 1 else 2)
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    view?.getWeekCardSucess(it.giftPack)
                } else {
                    view?.getWeekCardFail(it.msg)
                }
            }, {
                view?.getWeekCardFail("领取失败")
            })
    }


    @Suppress("HasPlatformType")
    @SuppressLint("CheckResult")
    private fun buyCardInfo(isWeek: Boolean, money: Long) {
        MeiPaiWeekCardCoreImpl.instance.buyWeekOrMonthGiftPackage(if (isWeek) 1 else 2)
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    view?.buyWeekCardSucess(it.atOnceGift)
                } else {
                    view?.buyWeekCardFail(it.msg)
                    // Code 3 first shows the failure toast, then hands the same price back to the
                    // view so it can reopen the buy flow.
                    if (it.code == 3) {
                        view?.showInCharge(isWeek, money)
                    }
                }
            }, {
                view?.buyWeekCardFail("购买失败")
            })
    }
}
