package com.teldafen.mobile.meipai.entrance.fanlist

import com.yy.mobile.mvp.MvpView

/**
 * 钻石榜入口；数据经总线 [com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData] 到达
 */
interface IFanlistEntranceView : MvpView
