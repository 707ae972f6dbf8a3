/*
 * Extends Union2YYAuthAction with access-code lookup, logout, binding through an access code
 * reported to AuthCallback, and YY login queries; getCurrentYYId may return null.
 */
package com.teldafen.mobile.heytap.api

import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction

interface OP2YYAuthAction: Union2YYAuthAction{

    /**
     * 获取授权码
     */
    fun getAccessCode(): String

    fun logout()

    /**
     * 绑定三方账号
     */
    fun bindLogin(accessCode: String, callback: AuthCallback)

    /**
     * 获取Yy账号id
     */
    fun getCurrentYYId(): Long?

    fun isYYLogined(): Boolean
}
