/*
 * Declares a login contract extending YY2UnionLoginAction, adding callback-delivered open tokens,
 * an optional open id and post-login binding.
 */
package com.teldafen.mobile.meipai.api

import com.yy.mobile.baseapi.YY2UnionLoginAction

interface YY2MPLoginAction : YY2UnionLoginAction {
    fun getOpenAccessToken(callback: OpenTokenCallback)
    // 刷新token
    fun getRefreshedOpenAccessToken(callback: OpenTokenCallback)
    /**
     * Nullable, so callers must handle no open id being available.
     */
    fun getOpenId(): String?
    // 登录后用uid、ticket进行绑定
    fun bindAfterLogin(uid: Long, ticket: String)
}
