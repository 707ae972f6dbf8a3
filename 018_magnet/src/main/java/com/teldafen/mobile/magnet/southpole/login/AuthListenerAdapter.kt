/*
 * Adapts login-response callbacks onto an AuthStateListener: named login success and auth failure
 * pass through unchanged, an anonymous login hands over its uid as a Long, and connect errors are
 * ignored.
 */
package com.teldafen.mobile.magnet.southpole.login

import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.southpole.repo.LoginResponseWatcher
import com.yy.udbauth.AuthEvent

/**
 * Forwards login responses to an [AuthStateListener].
 */
class AuthListenerAdapter(
    private val actual: AuthStateListener
) : LoginResponseWatcher(null, false) {
    override fun onLoginSuccess(rsp: LoginSuccessEvent) {
        actual.onNamedLogin(rsp)
    }

    override fun onAuthResFail(reason: LoginException) {
        actual.onLoginInterrupt(reason)
    }

    override fun onAnonymousLogin(rsp: AuthEvent.AnonymousEvent) {
        // A uid string that does not parse as a Long is reported as 0.
        actual.onAnonymousLogin(rsp.uid.toLongOrNull() ?: 0L)
    }

    override fun onConnectError() {

    }
}
