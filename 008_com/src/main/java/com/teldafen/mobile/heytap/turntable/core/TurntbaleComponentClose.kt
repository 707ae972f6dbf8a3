package com.teldafen.mobile.heytap.turntable.core

/**
 * 关闭大转盘弹窗；默认即关闭
 */
data class TurntbaleComponentClose(val isClose: Boolean = true)
