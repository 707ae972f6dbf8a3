package com.teldafen.mobile.vivo.api

import android.app.Activity

/**
 * sendCommand accepts a null Activity, but openPage requires one.
 */
interface YY2VVCommandAction {
    /**
     * 发送命令
     * @param activity 上下文
     * @param action   cmd命令
     * @param params   参数：具体见命令说明
     */
    fun sendCommand(activity: Activity?, action: String, params: Map<String, String>?)

    /**
     * 打开其他页面
     *
     * @param activity 上下文
     * @param type     要打开的页面类型
     */
    fun openPage(activity: Activity, type: Int, params: Map<String, String>?)

    /**
     * Page type codes passed to openPage; each value must stay distinct.
     */
    companion object {
        val BOTTOM_ACHIEVE_WALL_ENTER: Int = 1

        // <勋章墙入口>
        val BOTTOM_MEDAL_WALL_ENTER: Int = 2

        // <主播成就>
        val INFO_CARD_ACHIEVE_WALL_ENTER: Int = 3

        // <勋章墙入口>
        val INFO_CARD_MEDAL_WALL_ENTER: Int = 4
    }
}
