package com.teldafen.mobile.meipai.entrance.weeklist.event

/**
 * 周星榜入口数据：礼物 id -> 提示语
 * @param switchs 1 显示周星榜入口
 */
data class WeeklistEntranceData(val presentTips: Map<String, String>, val switchs: Int = 0)
