/*
 * Relays this North process's login changes to other processes by sending the north auth broadcast
 * after a named login or a logout.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.Context
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor

/**
 * [North] 内部的登录相关监听器
 *
 * 作用是在登录之后发送跨进程广播
 */
class NorthCrossProcessLoginListener(
        private val context: Context,
        private val udbConfig: UdbConfig,
        private val loginState: LoginStateVisitor
) : AuthStateListener {
    override fun onNamedLogin(info: LoginSuccessEvent) {
        // Broadcasts only when the visitor's current state is a LoginState. Any other state after
        // a named login sends nothing.
        if (loginState.currentState is LoginState) {
            NorthPoleReceiver.sendAuthBroadcast(
                    context,
                    udbConfig,
                    loginState
            )
        }
    }

    /**
     * Logout always broadcasts, carrying whatever current uid the visitor reports at that moment.
     */
    override fun onLogout() {
        NorthPoleReceiver.sendAuthBroadcast(
                context,
                udbConfig,
                loginState
        )
    }
}
