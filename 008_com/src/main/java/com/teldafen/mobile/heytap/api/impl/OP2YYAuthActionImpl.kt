/*
 * Adapts a host-facing auth interface onto the UnionAuthActionImpl object and the Magnet login
 * service. Most queries and logins are passed straight to the union auth object. The access-code
 * bindLogin instead logs in through Magnet and relays the result to the caller's callback; on
 * failure it also posts a login-fail event on RxBus. The last access code given to bindLogin is
 * kept, so getAccessCode can return it later; until then it returns the initial empty value.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYAuthAction
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.union.api.impl.UnionAuthActionImpl
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreError

class OP2YYAuthActionImpl : OP2YYAuthAction, Union2YYAuthAction {

    /**
     * Holds the UnionAuthActionImpl object; the lazy wrapper only delays the first reference to
     * it.
     */
    private val unionAuthAction by lazy {
        UnionAuthActionImpl
    }

    /**
     * Substrings checked against a failure reason in onFail; a match on any one of them switches
     * the error code that is posted.
     */
    private val keywords = listOf("封禁", "违规", "规范", "违反", "安全", "风险", "冻结")

    /**
     * Written by bindLogin before the Magnet login starts, so getAccessCode returns the latest
     * code even while that login is pending or after it fails.
     */
    private var currentCode = ""

    override fun getCurrentYYId(): Long? {
        return unionAuthAction.getCurrentYYId()
    }

    override fun isYYLogined(): Boolean {
        return unionAuthAction.isYYLogined()
    }

    /**
     * The ticket comes from Magnet rather than from the union auth object, unlike the other
     * queries here.
     */
    override fun getTicket(): String? {
        return Magnet.getWebToken()
    }

    override fun authorizedLogin(callback: com.yy.mobile.miapi.AuthCallback) {
        return unionAuthAction.authorizedLogin(callback)
    }

    override fun bindLogin(zbId: Long, accessToken: String, callback: com.yy.mobile.miapi.AuthCallback) {
        return unionAuthAction.bindLogin(zbId, accessToken, callback)
    }

    override fun login(user: String, password: String, callback: com.yy.mobile.miapi.AuthCallback) {
        return unionAuthAction.login(user, password, callback)
    }

    override fun logout() {
        return unionAuthAction.logout()
    }

    override fun bindLogin(accessCode: String, callback: AuthCallback) {
        // Only the code's length is logged, never its content.
        MLog.info("OP2YYAuthActionImpl", "bindLogin: code length = ${accessCode.length}")
        currentCode = accessCode
        Magnet.login(accessCode, object : com.teldafen.mobile.magnet.core.login.AuthCallback {
            override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {
                //登录成功
                callback.onSuccess(yyUid, ticket, isNewUser)

            }
            override fun onFail(reason: String?) {
                // The caller's callback is told of the failure before the event is posted.
                callback.onFail(reason)
                //失败原因含封禁类关键词时按封号错误上报
                val isBanned = reason != null && keywords.firstOrNull { reason.contains(it) } != null
                RxBus.getDefault().post(IAuthClient_onLoginFail_EventArgs(
                    CoreError(CoreError.Domain.Auth, if (isBanned) 2123 else 2003), ThirdType.None))
            }
        })
    }

    override fun getAccessCode() = currentCode
}
