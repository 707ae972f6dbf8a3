/*
 * Public login API offering several ways to sign in, each reporting asynchronously through a
 * LoginCallback, plus logout, session queries and a login-info lookup. Sign-in calls return
 * nothing, so results arrive only through the callback.
 */
package com.teldafen.mobile.magnet.core.login

import com.teldafen.mobile.magnet.core.state.LoginEvent

interface LoginService {

    fun login(
        account: String,
        callback: LoginCallback,
    )

    fun loginWithSource(
        extra: String?,
        account: String,
        callback: LoginCallback,
    )

    /**
     * Credit login given only a uid, with no ticket supplied.
     */
    fun creditLoginByUid(
        uid: Long,
        callback: LoginCallback,
    )

    fun creditLogin(
        uid: Long,
        ticket: String,
        callback: LoginCallback,
    )

    /**
     * 使用缓存中的 uid 和 ticket 自动登录
     */
    fun autoLogin(
        callback: LoginCallback,
    )

    /**
     * Signs in from an authorization fetched by the service itself rather than an account or
     * stored ticket.
     */
    fun authorizedLogin(
        callback: LoginCallback,
    )

    fun loginWithPassword(
        account: String,                        // 登录号
        password: String,                       // 密码
        callback: LoginCallback,
    )

    fun logout()


    // 是否已经登录
    fun isLoggedIn(): Boolean

    // 获取已经登录的 UID 信息
    fun getLoginUid() : Long

    // 获取已经登录的 UID 和 ticket 信息
    fun getLoginState(): LoginEvent

    // 获取登录信息详情
    fun fetchLoginInfo(uid: Long, callback: LoginInfoCallback)

}
