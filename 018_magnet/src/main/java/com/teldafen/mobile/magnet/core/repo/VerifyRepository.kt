/*
 * Declares account verification calls, each returning an RxJava Single that emits one result: a
 * picture captcha bitmap, SMS send and check flags, or a login event after setting a password.
 */
package com.teldafen.mobile.magnet.core.repo

import android.graphics.Bitmap

import io.reactivex.Single

/**
 * Callers get failures through each Single's error signal rather than as a false value.
 */
interface VerifyRepository {

    /**
     * 请求获取图形验证码
     */
    fun refreshPicCode(account: String): Single<Bitmap>

    /**
     * 请求获取短信验证码
     */
    fun requestSmsCode(account: String): Single<Boolean>

    /**
     * 校验短信验证码
     */
    fun verifySmsCode(account: String, smsCode: String): Single<Boolean>

    /**
     * 校验短信+设置密码
     *
     * @return Single.onSuccess 返回登录结果
     */
    fun checkSmsUp(account: String, password: String): Single<LoginSuccessEvent>
}
