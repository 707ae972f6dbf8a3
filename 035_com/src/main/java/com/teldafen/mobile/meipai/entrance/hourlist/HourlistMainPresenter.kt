/*
 * Supplies the hourly-list page with one tab label and a matching one-element list of page
 * addresses, which is pushed only when a view is attached.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import com.yy.mobile.mvp.MvpPresenter

/**
 * 小时榜主页的数据：主播本场的小时榜（带主播和直播），或总的小时榜
 */
class HourlistMainPresenter : MvpPresenter<IHourlistMainView>() {

    companion object {
        const val HOURLIST_PAGE = "https://www.liveapp.example/mp/hourlist/"
    }

    fun tabData(): List<String> = listOf("小时榜")

    /** 主播本场 */
    fun loadData(anchorId: Long, liveId: String) {
        // Appends anchorId and liveId as query parameters to the base page, e.g. anchor 42 and
        // live "a1" end in ?anchorId=42&liveId=a1.
        view?.fillData(listOf("$HOURLIST_PAGE?anchorId=$anchorId&liveId=$liveId"))
    }

    /** 总榜 */
    fun loadData() {
        view?.fillData(listOf(HOURLIST_PAGE))
    }
}
