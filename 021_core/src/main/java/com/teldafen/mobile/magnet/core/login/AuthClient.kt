package com.teldafen.mobile.magnet.core.login

import com.teldafen.mobile.magnet.core.state.MagnetState

/**
 * 鉴权接口
 */
interface AuthClient {
    /**
     * 使用AuthorizationCode登录
     * @param code AuthorizationCode
     * @param callback 登录结果回调，成功回调得到的为YY的用户ID
     */
    fun login(code: String, callback: AuthCallback)

    /**
     * 使用第三方access token登录
     * @param openId 用户在第三方平台的开放ID标识
     * @param accessToken 第三方平台登录成功回调得到的授权token
     * @param callback 登录结果回调，成功回调得到的为YY的用户ID
     */
    fun login(openId: String?, accessToken: String, callback: AuthCallback)

    /**
     * 使用带有credit的快速登录
     */
    fun creditLogin(uid: Long, credit: String, callback: AuthCallback)

    /**
     * 尝试使用本地拥有的credit凭证进行快速登录
     */
    fun creditLogin(uid: Long, callback: AuthCallback)

    /**
     * 尝试静默重新登录
     */
    fun creditLogin(callback: AuthCallback)

    /**
     * 尝试授权登录
     */
    fun authorizedLogin(callback: AuthCallback)

    /**
     * 使用账号密码登录
     */
    fun passwordLogin(account: String, password: String, callback: AuthCallback)

    /**
     * 注销用户
     */
    fun logout()

    /**
     * 是否已登录
     *
     */
    fun isLogin(): Boolean

    /**
     * 获取用户Id
     *
     */
    fun getUid(): Long

    /**
     * get current uniLogin status
     *
     * @return com.teldafen.mobile.magnet.core.state.MagnetState
     */
    fun getCurrentState(): MagnetState

    /**
     * 获取在线信息
     */
    fun getOnLineInfo(uid: Long, callback: OnLineInfoCallback)
}
