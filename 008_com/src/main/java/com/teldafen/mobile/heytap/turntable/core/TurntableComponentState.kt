package com.teldafen.mobile.heytap.turntable.core

/**
 * 大转盘是否正在抽奖；默认不在抽奖
 */
data class TurntableComponentState(val isRunningTurntable: Boolean = false)
