/*
 * Pushes the North session's login state to South processes through the auth broadcast whenever a
 * named login or a logout happens.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.Context
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.login.LoginListener
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.state.LoggedInState
import com.teldafen.mobile.magnet.core.state.LoginSession

/**
 * NORTH 进程内传播登录状态变化的工具类。
 *
 */
internal class NorthLoginListener(
    private val context: Context,
    private val udbConfig: MagnetAttributes,
    private val loginState: LoginSession
) : LoginListener {

    /**
     * A named login is announced only once the session is in LoggedInState.
     */
    override fun onNamedLogin(event: LoginSuccessEvent) {
        if (loginState.state is LoggedInState) {
            NorthPoleReceiver.sendAuthBroadcast(context, udbConfig, loginState)
        }
    }

    /**
     * Logout is always announced, with whatever uid the session then holds.
     */
    override fun onLogout() {
        NorthPoleReceiver.sendAuthBroadcast(context, udbConfig, loginState)
    }
}
