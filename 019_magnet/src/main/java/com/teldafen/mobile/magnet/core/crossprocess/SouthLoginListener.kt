/*
 * Turns a South process's named logins and logouts into SOUTH_LOGIN and SOUTH_LOGOUT broadcasts
 * for the North receiver.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.Context
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.login.LoginListener
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent

/**
 * SOUTH 进程内传播登录状态变化的工具类。
 *
 */
internal class SouthLoginListener(
    private val context: Context,
    private val udbConfig: MagnetAttributes
) : LoginListener {

    override fun onNamedLogin(event: LoginSuccessEvent) {
        // The uid is taken from the login event, not from the session.
        SouthPoleReceiver.sendLoginBroadcast(context, udbConfig, event.selfInfo.uid)
    }

    override fun onLogout() {
        SouthPoleReceiver.sendLogoutBroadcast(context, udbConfig)
    }
}
