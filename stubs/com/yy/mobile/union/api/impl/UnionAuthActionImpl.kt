// Stand-in for the host's union auth: the host's account actions for partner apps, over the login
// library the host and plugins share (Magnet).
package com.yy.mobile.union.api.impl

import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.miapi.AuthCallback

object UnionAuthActionImpl {
    private fun relay(callback: AuthCallback) = object : com.teldafen.mobile.magnet.core.login.AuthCallback {
        override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) = callback.onSuccess(yyUid, ticket, isNewUser)

        override fun onFail(reason: String?) = callback.onFail(reason)
    }

    fun getCurrentYYId(): Long? = Magnet.getUid().takeIf { it > 0 }

    fun isYYLogined(): Boolean = Magnet.isLogin()

    fun getTicket(): String? = Magnet.getWebToken()

    fun authorizedLogin(callback: AuthCallback) = Magnet.authorizedLogin(relay(callback))

    fun bindLogin(zbId: Long, accessToken: String, callback: AuthCallback) = Magnet.login(zbId.toString(), accessToken, relay(callback))

    fun login(user: String, password: String, callback: AuthCallback) = Magnet.passwordLogin(user, password, relay(callback))

    fun logout() = Magnet.logout()
}
