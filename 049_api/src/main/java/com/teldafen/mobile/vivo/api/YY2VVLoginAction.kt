/*
 * Extends YY2UnionLoginAction with the login dialog, open access token lookup and encrypt sequence
 * requests; the last two report back through callbacks.
 */
package com.teldafen.mobile.vivo.api

import android.content.Context
import com.teldafen.ipcapi.annotation.ClassId
import com.yy.mobile.baseapi.YY2UnionLoginAction

/**
 * The id string matches this interface's fully qualified name.
 */
@ClassId("com.teldafen.mobile.vivo.api.YY2VVLoginAction")
interface YY2VVLoginAction : YY2UnionLoginAction {
    /**
     * 开发平台用户登录弹框显示
     * @param context
     */
    override fun showLoginDialog(context: Context)

    /**
     * 请求OpenAccessToken
     * @param context
     */
    fun getOpenAccessToken(context: Context, callback: OpenTokenCallback)

    val isVivoLogin: Boolean

    /**
     * 请求requestEncryptSequence
     * @param context
     */
    fun requestEncryptSequence(
        context: Context,
        openId: String?,
        accessToken: String?,
        callback: EncryptCallback
    )


    /**
     * The body is empty, so implementers may leave this out and calls to it then do nothing.
     */
    fun bindAfterLogin(uid: Long, ticket: String) {
    }
}
