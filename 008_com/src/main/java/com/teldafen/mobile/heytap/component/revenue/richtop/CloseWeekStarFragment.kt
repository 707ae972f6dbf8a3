package com.teldafen.mobile.heytap.component.revenue.richtop

/**
 * 关闭周星榜单页面；默认即关闭
 */
data class CloseWeekStarFragment(val isClose: Boolean = true)
