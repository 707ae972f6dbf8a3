/*
 * Declares main-thread callbacks for login changes, login errors and kick-off, each with an empty
 * default body.
 */
package com.teldafen.mobile.magnet.core.login

import android.support.annotation.MainThread

import com.teldafen.mobile.magnet.core.repo.KickOffCode
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent

interface AuthStateListener {

    @MainThread
    fun onAnonymousLogin(anonymousUid: Long) {
    }

    @MainThread
    fun onNamedLogin(info: LoginSuccessEvent) {
    }

    /**
     * AuthClientImpl.logout posts this to the main thread when called elsewhere.
     */
    @MainThread
    fun onLogout() {
    }

    /**
     * 登录时的错误
     *
     * @param error 错误
     */
    @MainThread
    fun onLoginInterrupt(error: LoginException) {
    }

    /**
     * 被踢下线
     */
    @MainThread
    fun onKickOff(code: KickOffCode, reason: String) {
    }

}
