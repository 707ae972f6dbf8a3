/*
 * Floating window hooks cover open, open failure, close, joining a channel by tap, and enabling or
 * disabling the window.
 */
package com.teldafen.mobile.heytap.api

/**
 * 浮窗管理控制类
 */
interface OP2YYFloatingWindowAction {
    /**
     * 浮窗开启
     */
    fun onWindowOpen()
    fun onWindowOpenError()

    /**
     * 浮窗关闭
     */
    fun onWindowClose()

    /** 点击浮窗事件 */
    fun onJoinChannelFromWindow()

    /** 禁用或恢复浮窗 */
    fun enableWindow(enable: Boolean)
}
