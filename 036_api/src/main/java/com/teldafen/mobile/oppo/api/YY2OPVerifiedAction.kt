package com.teldafen.mobile.oppo.api

import android.content.Context

/**
 * 用于处理 YY 尚未登录状态保持一致性的情况下请求 OP 提供所需数据的动作定义
 */
interface YY2OPVerifiedAction {

    /**
     * 显示实名认证界面
     */
    fun showVerifiedActivity(context: Context, callback: YYVerifiedCallback?)

    /**
     * op sdk 是否判断当前账号已经实名认证
     */
    fun isVerifiedAccount(): Boolean
}
