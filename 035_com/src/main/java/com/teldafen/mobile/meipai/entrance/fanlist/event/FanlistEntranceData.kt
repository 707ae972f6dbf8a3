package com.teldafen.mobile.meipai.entrance.fanlist.event

/**
 * 主播钻石榜入口数据：已获钻石数和榜单页面地址
 */
data class FanlistEntranceData(val dimonCount: Long, val url: String)
