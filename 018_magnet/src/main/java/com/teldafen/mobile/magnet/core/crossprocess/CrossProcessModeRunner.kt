/*
 * Wires a process into cross-process login sharing according to its mode, then optionally performs
 * a first login. In South mode it registers the south receiver and a listener that reports local
 * login changes. In North mode it does the same with the north-side pair, whose listener also
 * reads the shared login state. The registered receiver and the appended listener stay in place
 * for as long as the given context and list do, so execute is meant to run once per setup.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.Context
import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.CrossProcessMode.North
import com.teldafen.mobile.magnet.core.init.CrossProcessMode.South
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.login.AuthCallback
import com.teldafen.mobile.magnet.core.login.AuthClient
import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.login.GlobalLoginAnnouncer
import com.teldafen.mobile.magnet.core.repo.MagnetRepository
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor

object CrossProcessModeRunner {
    private const val TAG = "CP"

    /**
     * Any mode other than South or North registers nothing. The auto-login branch below still
     * treats such a mode like North and logs in with the stored credit.
     */
    fun execute(
            crossProcessMode: CrossProcessMode,
            magnet: MagnetCore,
            application: Context,
            udbConfig: UdbConfig,
            client: AuthClient,
            loginState: LoginStateVisitor,
            stateListeners: MutableList<AuthStateListener>,
            loginAnnouncer: GlobalLoginAnnouncer,
            loginRepo: MagnetRepository,
            enableAutoLogin: Boolean
    ) {
        // 设置一下广播监听
        if (crossProcessMode == South) {
            SouthPoleReceiver.register(
                    magnet,
                    application,
                    udbConfig,
                    client,
                    loginState
            )
            // Appends to the caller's listener list, so a second call would add a duplicate
            // listener and register a second receiver.
            stateListeners.add(
                    SouthCrossProcessLoginListener(
                            application,
                            udbConfig
                    )
            )
        } else if (crossProcessMode == North) {
            NorthPoleReceiver.register(
                    magnet,
                    application,
                    udbConfig,
                    loginState,
                    loginAnnouncer,
                    loginRepo
            )
            stateListeners.add(
                    NorthCrossProcessLoginListener(
                            application,
                            udbConfig,
                            loginState
                    )
            )
        }

        // 如果开启了自动登录，就默认登录一次
        if (enableAutoLogin) {
            // South does not log in by itself. It announces readiness and leaves the login to
            // whatever answers that broadcast.
            if (crossProcessMode == South) {
                SouthPoleReceiver.sendReadyBroadcast(application, udbConfig)
            } else {
                // 非南极模式，直接使用凭证登陆
                Logger.info(TAG, "auto login")
                // The empty AuthCallback keeps only its default behaviour, so this call does
                // nothing with the login result.
                client.creditLogin(object : AuthCallback {})
            }
        }
    }
}
