package com.teldafen.mobile.magnet.core.repo

import io.reactivex.Single

/**
 * Each login call gives one LoginSuccessEvent or one error through a Single. logout returns
 * nothing, so there is no result to wait on.
 */
interface LoginRepository {

    /**
     * 密码登录
     * @param user 用户名
     * @param password 密码
     * @return Single LoginSuccessEvent
     */
    fun login(user: String, password: String): Single<LoginSuccessEvent>

    /**
     * 密码登录，密码已是 SHA1 结果
     */
    fun encryptLogin(user: String, password1Sha1: String): Single<LoginSuccessEvent>

    /**
     * credit验证登录
     * @param uid 用户uid
     * @param credit 用户credit
     * @return Single LoginSuccessEvent
     */
    fun creditLogin(uid: Long, credit: String? = null): Single<LoginSuccessEvent>

    /**
     * 第三方access token登陆
     * @param openId 第三方openId
     * @param accessToken 第三方平台accessToken
     * @param source 第三方平台id
     * @param subSource 子source
     * @param appKey 第三方appKey
     * @param oauthType 第三方平台类型，默认1
     */
    fun thirdPartyLogin(openId:String?=null, accessToken: String, source: String,
                        subSource:String, appKey: String, oauthType: String="1"):
            Single<LoginSuccessEvent>
    /**
     * 退出登录
     */
    fun logout()

}
