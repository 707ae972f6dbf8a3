package com.teldafen.mobile.magnet.core.login

import com.teldafen.mobile.magnet.core.state.State
import com.teldafen.mobile.magnet.core.verify.VerifyHandler

/**
 * magnet 提供 Auth 客户端
 */
interface AuthClient {

    /**
     * 基于授权码进行登录（第三方）
     *
     * @param code          授权码
     * @param callback      回调
     */
    fun login(code: String,
              callback: AuthCallback)

    /**
     * 基于SDK鉴权的结果进行登录（第三方）
     *
     * @param openId        openId，可为空
     * @param accessToken   授权token
     * @param callback      回调
     */
    fun login(openId: String?,
              accessToken: String,
              callback: AuthCallback)

    /**
     * 使用上次登录的 uid 和 credit 进行登录
     *
     * @param callback      回调
     */
    fun creditLogin(callback: AuthCallback)

    /**
     * 基于 uid 进行 credit 登录
     *
     * @param uid           YYUID
     * @param callback      回调
     */
    fun creditLogin(uid: Long,
                    callback: AuthCallback)

    /**
     * 基于 uid 和 credit 进行登录
     *
     * @param uid           YYUID
     * @param credit        唯一标识码
     * @param callback      回调
     */
    fun creditLogin(uid: Long,
                    credit: String?,
                    callback: AuthCallback)

    /**
     * 授权登录：获取授权结果中的 uid 和 credit 后再进行 credit 登录，
     * 可以通过[AuthCallback]获取登录的结果。
     */
    fun authorizedLogin(callback: AuthCallback)

    /**
     * 密码登录
     *
     * @param account      account
     * @param password     password
     * @param callback     callback
     */
    fun passwordLogin(account: String,
                      password: String,
                      callback: AuthCallback)

    /**
     * 密码登录，需要进一步验证时交给 verify
     */
    fun passwordLogin(account: String,
                      password: String,
                      verify: VerifyHandler,
                      callback: AuthCallback)

    /**
     * 密码登录，密码已是 SHA1 结果
     */
    fun encryptPasswordLogin(account: String,
                             encryptPwd: String,
                             verify: VerifyHandler,
                             callback: AuthCallback)

    /**
     * 短信验证码登录；新号码以 password 注册，password 为空则不设置密码
     */
    fun smsCodeLogin(mobile: String,
                     smsCode: String,
                     password: String?,
                     callback: AuthCallback)

    /**
     * 请求短信验证码
     */
    fun requestSmsCode(account: String,
                       callback: SmsCodeCallback)

    /**
     * 校验短信验证码
     */
    fun verifySmsCode(account: String,
                      smsCode: String,
                      callback: SmsCodeVerifyCallback)

    //
    // 有效登录校验或者操作：登出动作
    //

    fun logout()

    //
    // 获取基础信息：与状态相关
    //

    fun isLogin(): Boolean

    /**
     * Uid held by the current state. Check isLogin() to know whether that login is valid.
     */
    fun getUid(): Long

    /**
     * Snapshot only: it can change once an asynchronous login or logout completes.
     */
    fun getCurrentState(): State

    /**
     * The uid must be above 0. Otherwise onFail gets code -1 and no request is sent.
     */
    fun getOnLineInfo(uid: Long,
                      callback: OnLineInfoCallback)

}
