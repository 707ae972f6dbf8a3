/*
 * Relays callbacks from an AuthWatcher built with null and false to a LoginListener: connection
 * failures become onLoginInterrupt, named logins onNamedLogin, anonymous logins onAnonymousLogin,
 * and link errors are dropped.
 */
package com.teldafen.mobile.magnet.southpole.login

import com.teldafen.mobile.magnet.core.login.LoginListener
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.southpole.repo.AuthWatcher
import com.yy.udbauth.AuthEvent

class LoginEventForwarder(private val callback: LoginListener) : AuthWatcher(null, false) {
    override fun onLoginLinkError() {
        // 无需处理
    }

    override fun onConnectFailed(e: LoginException) {
        callback.onLoginInterrupt(e)
    }

    override fun onLoginSucceeded(event: LoginSuccessEvent) {
        callback.onNamedLogin(event)
    }

    override fun onAnonymousLogin(rsp: AuthEvent.AnonymousEvent) {
        // A uid that is not a valid Long, such as "abc" or a number beyond Long range, is reported
        // as 0.
        callback.onAnonymousLogin(rsp.uid.toLongOrNull() ?: 0)
    }
}
