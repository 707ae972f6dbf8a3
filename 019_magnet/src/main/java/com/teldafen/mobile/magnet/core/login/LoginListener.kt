/*
 * Session-wide observer for anonymous login, named login, logout and interrupted login; every
 * method is a no-op by default and marked to run on the main thread.
 */
package com.teldafen.mobile.magnet.core.login

import android.support.annotation.MainThread
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent

interface LoginListener {

    /**
     * 匿名登录成功回调
     */
    @MainThread
    fun onAnonymousLogin(anonymousUid: Long) {}

    /**
     * 实名登录成功回调
     */
    @MainThread
    fun onNamedLogin(event: LoginSuccessEvent) {}

    /**
     * 退出登录回调
     */
    @MainThread
    fun onLogout() {}

    /**
     * 登录中断回调
     */
    @MainThread
    fun onLoginInterrupt(error: LoginException) {}
}
