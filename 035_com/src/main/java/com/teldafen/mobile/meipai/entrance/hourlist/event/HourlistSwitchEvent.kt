package com.teldafen.mobile.meipai.entrance.hourlist.event

/**
 * 小时榜入口开关广播，show 为 1 显示入口
 */
data class HourlistSwitchEvent(val show: Int)
