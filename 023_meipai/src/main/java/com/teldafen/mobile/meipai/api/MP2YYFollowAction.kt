/*
 * Declares one no-argument hook, so a call carries no detail about which follow changed.
 */
package com.teldafen.mobile.meipai.api

/**
 * 美拍侧关注状态变化时通知YY
 */
interface MP2YYFollowAction {
    fun followStatusChange()
}
