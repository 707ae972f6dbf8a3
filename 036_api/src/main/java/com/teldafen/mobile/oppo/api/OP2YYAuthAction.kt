package com.teldafen.mobile.oppo.api

import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction

/**
 * OP(open platform) 角度看 YY 登录能力对应的动作
 */
interface OP2YYAuthAction : Union2YYAuthAction {

    /**
     * bind oppo
     *
     * 联合登录后，提供给外部设置绑定oppo ucenter的动作
     *
     * @param accessCode 授权码
     * @param callback 登录结果回调
     */
    fun bindLogin(accessCode: String, callback: AuthCallback)

    /**
     * 是否登陆过yy
     */
    fun isYYLogined(): Boolean

    /**
     * get Current YY ID
     *
     * 获取当前yy uid
     */
    fun getCurrentYYId(): Long?

    /**
     * yy logout
     *
     * 纯yy统一登出逻辑
     */
    fun logout()
}
