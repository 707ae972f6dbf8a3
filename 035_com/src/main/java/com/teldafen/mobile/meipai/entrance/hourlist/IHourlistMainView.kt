/*
 * View contract through which the hourly-list main presenter hands over page addresses.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import com.yy.mobile.mvp.MvpView

/**
 * 小时榜主页：每个标签一页，页面地址与 [HourlistMainPresenter.tabData] 的标签一一对应
 */
interface IHourlistMainView : MvpView {
    fun fillData(urls: List<String>)
}
