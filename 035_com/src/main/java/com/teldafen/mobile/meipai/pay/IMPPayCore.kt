/*
 * Single-method contract; queryBalances takes no callback and returns nothing.
 */
package com.teldafen.mobile.meipai.pay

/**
 * 麦拍支付：余额查询，结果以 [com.teldafen.mobile.meipai.pay.event.BalancesEvent] 发出
 */
interface IMPPayCore {
    fun queryBalances()
}
