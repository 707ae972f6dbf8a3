package com.teldafen.mobile.heytap.turntable.core

/**
 * 打开大转盘弹窗；默认即打开
 */
data class TurntableComponentOpen(val isOpen: Boolean = true)
