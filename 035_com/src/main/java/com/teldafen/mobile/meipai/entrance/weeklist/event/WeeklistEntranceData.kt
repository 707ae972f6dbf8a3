package com.teldafen.mobile.meipai.entrance.weeklist.event

/**
 * 周星榜入口数据：礼物 id -> 提示语
 */
data class WeeklistEntranceData(val presentTips: Map<String, String>)
