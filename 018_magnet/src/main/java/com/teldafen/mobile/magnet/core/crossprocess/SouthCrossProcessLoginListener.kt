/*
 * Reports this South process's logins and logouts to other processes through SouthPoleReceiver's
 * broadcast helpers.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.Context
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent

/**
 * [South] 内部的登录相关监听器
 *
 * 作用是在登录之后发送跨进程广播
 */
class SouthCrossProcessLoginListener(
        private val context: Context,
        private val udbConfig: UdbConfig
) : AuthStateListener {
    /**
     * The uid sent here comes from the login event's self info, not from shared login state.
     */
    override fun onNamedLogin(info: LoginSuccessEvent) {
        SouthPoleReceiver.sendLoginBroadcast(
            context,
            udbConfig,
            info.selfInfo.uid
        )
    }

    /**
     * Every logout is reported, with no check on the current state.
     */
    override fun onLogout() {
        SouthPoleReceiver.sendLogoutBroadcast(
            context,
            udbConfig
        )
    }
}
