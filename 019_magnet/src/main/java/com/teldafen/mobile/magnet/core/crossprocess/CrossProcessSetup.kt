/*
 * Syncs login state across processes, with the behaviour chosen by mode. A South process registers
 * a receiver for North's broadcasts, and a North process registers the mirror receiver. Each adds
 * a listener to the caller's mutable list, so whatever later dispatches to that list drives the
 * outgoing broadcasts. With auto login on, South asks North for its state instead of logging in
 * itself.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.Context
import com.teldafen.mobile.magnet.core.Magnet
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.login.LoginCallback
import com.teldafen.mobile.magnet.core.login.LoginEventDispatcher
import com.teldafen.mobile.magnet.core.login.LoginListener
import com.teldafen.mobile.magnet.core.login.LoginService
import com.teldafen.mobile.magnet.core.repo.LoginRepository2
import com.teldafen.mobile.magnet.core.state.LoginSession

object CrossProcessSetup {

    private const val LOG_TAG = "CP"

    /**
     * 跨进程处理的入口。
     */
    fun setup(
        mode: CrossProcessMode,
        magnet: Magnet,
        context: Context,
        udbConfig: MagnetAttributes,
        client: LoginService,
        loginState: LoginSession,
        listeners: MutableList<LoginListener>,
        loginAnnouncer: LoginEventDispatcher,
        repo: LoginRepository2,
        autoLoginEnabled: Boolean
    ) {
        // Any other mode registers no receiver and adds no listener.
        if (mode == CrossProcessMode.South) {
            SouthPoleReceiver.register(magnet, context, udbConfig, client, loginState)
            listeners += SouthLoginListener(context, udbConfig)
        } else if (mode == CrossProcessMode.North) {
            NorthPoleReceiver.register(magnet, context, udbConfig, loginState, loginAnnouncer, repo)
            listeners += NorthLoginListener(context, udbConfig, loginState)
        }
        // In South mode the ready broadcast makes North answer with its uid, which
        // SouthPoleReceiver handles. Every other mode, North included, logs in directly.
        if (autoLoginEnabled) {
            if (mode == CrossProcessMode.South) {
                SouthPoleReceiver.sendReadyBroadcast(context, udbConfig)
            } else {
                MagnetLog.info(LOG_TAG, "auto login")
                // The empty object relies on LoginCallback's default members, so the auto login
                // result is not observed here.
                client.autoLogin(object : LoginCallback {})
            }
        }
    }
}
