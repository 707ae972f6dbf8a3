/*
 * Login result callback; both methods have empty defaults, so overriding either is optional.
 */
package com.teldafen.mobile.magnet.core.login

/**
 * 获取YYuid的回调
 *
 */
interface AuthCallback {
    fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {}
    fun onFail(reason: String?) {}
}
