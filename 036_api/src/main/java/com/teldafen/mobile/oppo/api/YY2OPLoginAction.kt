package com.teldafen.mobile.oppo.api

import android.content.Context
import com.yy.mobile.baseapi.YY2UnionLoginAction

/**
 *   YY侧登录操作包含登录回调等处理
 */
interface YY2OPLoginAction : YY2UnionLoginAction {

    /**
     * sdk侧是否需要展示登录弹窗
     * 展示登录弹窗
     */
    override fun showLoginDialog(context: Context)

    /**
     * 获取OPPO access token
     *
     * @param context
     * @param callback 获取到access token 后的回调
     */
    fun getOpenAccessToken(context: Context, callback : OpenThirdPartyInfoCallback)

    /**
     * 获取OPPO access code
     *
     * @param context
     * @param callback 获取到access code后的回调
     */
    fun getOpenAccessCode(context: Context, callback: OpenThirdPartyInfoCallback)

    /**
     * 判断当前是否是OPPO账号登录
     */
    fun isOppoLogined() : Boolean

    /**
     * The default body does nothing, so implementations need not override it. Binding after login
     * only happens where an implementation supplies a body.
     */
    fun bindAfterLogin(uid: Long, ticket: String) {
    }

}
