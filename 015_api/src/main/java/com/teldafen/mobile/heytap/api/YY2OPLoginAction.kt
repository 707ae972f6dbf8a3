package com.teldafen.mobile.heytap.api

import android.content.Context
import com.teldafen.ipcapi.annotation.ClassId
import com.yy.mobile.baseapi.YY2UnionLoginAction

/**
 * bindAfterLogin has an empty default body, so implementations may skip it; token and code
 * requests answer through OpenThirdPartyInfoCallback, not return values.
 */
@ClassId("com.teldafen.mobile.heytap.api.YY2UnionLoginAction")
interface YY2OPLoginAction : YY2UnionLoginAction {

    /**
     * 弹出登录对话框
     */
    override fun showLoginDialog(context: Context)

    /**
     * 获取OPPO openId, accessToken
     * @param context  当前的上下文环境
     * @param callback 加载后token后回调
     */
    fun getOpenAccessToken(context: Context, callback: OpenThirdPartyInfoCallback)

    /**
     * 获取OPPO openId, accessCode
     * @param context  当前的上下文环境
     * @param callback 加载accessCode后的回调
     */
    fun getOpenAccessCode(context: Context, callback: OpenThirdPartyInfoCallback)

    /**
     * OPPO的账号是否已经登陆
     * @return 已经登陆 true, 否则 false
     */
    fun isOppoLogined(): Boolean

    /**
     * OPPO把uid, ticket给YY进行三方登陆
     * @param uid    OPPO用户名
     * @param ticket 登陆使用的ticket
     */
    fun bindAfterLogin(uid: Long, ticket: String) {}
}
