/*
 * Adds bind login with an access token, logout and reading YY login state to Union2YYAuthAction;
 * the current YY id may be null.
 */
package com.teldafen.mobile.vivo.api

import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction

/**
 * VV/YY 账号体系桥接接口
 */
interface VV2YYAuthAction : Union2YYAuthAction {
    fun bindLogin(accessToken: String, callback: AuthCallback)
    fun logout()
    val isYYLogined: Boolean

    val currentYYId: Long?
}
