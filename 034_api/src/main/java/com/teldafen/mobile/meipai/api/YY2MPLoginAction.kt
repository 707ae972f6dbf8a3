/*
 * Extends YY2UnionLoginAction with a callback-based access-token fetch, a nullable open-id lookup
 * and a bind taking uid and ticket.
 */
package com.teldafen.mobile.meipai.api

import com.yy.mobile.baseapi.YY2UnionLoginAction

interface YY2MPLoginAction : YY2UnionLoginAction {

    /**
     * 获取accessToken，结果通过callback返回
     */
    fun getOpenAccessToken(callback: OpenTokenCallback)

    /**
     * 获取openid
     */
    fun getOpenId(): String?

    fun bindAfterLogin(uid: Long, ticket: String)
}
