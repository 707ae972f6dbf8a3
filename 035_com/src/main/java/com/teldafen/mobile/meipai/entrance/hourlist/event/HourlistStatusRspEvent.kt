package com.teldafen.mobile.meipai.entrance.hourlist.event

/**
 * 主播小时榜状态
 * @param show 1 显示小时榜入口
 * @param rank 当前排名
 * @param isShowRank 是否显示排名(rankSwitch == 1)
 */
data class HourlistStatusRspEvent(val show: Int, val rank: Int, val isShowRank: Boolean)
