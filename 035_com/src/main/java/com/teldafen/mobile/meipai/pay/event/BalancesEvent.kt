package com.teldafen.mobile.meipai.pay.event

/**
 * Describe : 用于获取余额信息
 */

data class BalancesEvent(val result: Int = 0, val balance: Long)
