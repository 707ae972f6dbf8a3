/*
 * Handles North's login-state broadcasts in a South process and brings the local login in line
 * with them. An auth broadcast whose uid differs from the local loginUid leads either to a local
 * logout, for a uid of 0 or less, or to a prepare-login request back to North. North's ready reply
 * then carries the credit that creditLogin uses. The companion sends the South broadcasts: ready
 * at setup, prepare-login, and login and logout notices. As on the North side, a broadcast is used
 * only when its app id and key match the local MagnetAttributes.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.teldafen.mobile.magnet.core.Magnet
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.login.LoginCallback
import com.teldafen.mobile.magnet.core.login.LoginService
import com.teldafen.mobile.magnet.core.login.MagnetConstants
import com.teldafen.mobile.magnet.core.state.LoginSession

/**
 * SOUTH 进程中接收 NORTH 进程登录状态广播的接收器。
 */
internal class SouthPoleReceiver private constructor(
    private val magnet: Magnet,
    private val udbConfig: MagnetAttributes,
    private val client: LoginService,
    private val loginState: LoginSession
): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends handling.
        context ?: return
        intent ?: return

        val receiveAppId = intent.getStringExtra("MAGNET_APP_ID")
        val receiveAppKey = intent.getStringExtra("MAGNET_APP_KEY")

        // Broadcasts for another app id or key are logged and dropped.
        if (receiveAppId != udbConfig.key || receiveAppKey != udbConfig.value) {
            MagnetLog.info(TAG, "receive NORTH_AUTH_ACTION, but the target appid = $receiveAppId, appKey = $receiveAppKey, " +
                    "and our appid = ${udbConfig.key}, appKey = $receiveAppKey")
            return
        }

        // A null or unlisted action is ignored.
        when (intent.action ?: return) {
            "com.teldafen.mobile.magnet.action.NORTH" -> {
                val uid = intent.getLongExtra("MAGNET_UID", 0L)
                // A uid equal to the local loginUid needs no change and ends the exchange. For
                // example, North uid 42 with local loginUid 42 returns here.
                if (magnet.loginUid == uid) {
                    MagnetLog.info(TAG, "receive NORTH_AUTH_ACTION, and the current state is up-to-date. uid = $uid.")
                    return
                }
                val source = intent.getStringExtra("MAGNET_PACKAGE") ?: "[unknown]"
                MagnetLog.info(TAG, "receive NORTH_AUTH_ACTION from $source, uid = $uid")
                // A uid of 0 or less, including a missing extra, means North is logged out, so
                // this process logs out too. A positive uid starts the handshake by asking North
                // for credentials.
                if (uid <= 0L) {
                    client.logout()
                } else {
                    sendPrepareLoginBroadcast(context, udbConfig, uid)
                }
            }

            "com.teldafen.mobile.magnet.action.NORTH_READY" -> {
                val uid = intent.getLongExtra("MAGNET_UID", 0L)
                val credit = intent.getStringExtra("MAGNET_CREDIT")
                val thirdParty = intent.getStringExtra("MAGNET_THIRD_PARTY")
                val source = intent.getStringExtra("MAGNET_PACKAGE")
                MagnetLog.info(TAG, "receive NORTH_READY_ACTION to $source, uid = $uid")
                // The package named in the extras must be this one; otherwise the reply was meant
                // for another process and is dropped.
                if (context.packageName != source) {
                    // ignore this.
                    return
                }
                // As with the auth broadcast, a uid of 0 or less triggers a logout.
                if (uid <= 0L) {
                    client.logout()
                } else {
                    // Without a credit nothing happens. The third party is stored on the session
                    // before creditLogin is called.
                    if (credit != null) {
                        if (thirdParty != null) {
                            loginState.setThirdParty(thirdParty)
                        }
                        // The empty callback leaves the login result unobserved here.
                        client.creditLogin(uid, credit, object : LoginCallback {})
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "Receiver"

        fun register(magnet: Magnet, context: Context, udbConfig: MagnetAttributes, client: LoginService, loginState: LoginSession) {
            val receiver = SouthPoleReceiver(magnet, udbConfig, client, loginState)
            val filter = IntentFilter().apply {
                addAction("com.teldafen.mobile.magnet.action.NORTH")
                addAction("com.teldafen.mobile.magnet.action.NORTH_READY")
            }
            // Only senders holding PERMISSION_AUTH_NORTH can deliver to this receiver.
            context.registerReceiver(receiver, filter, MagnetConstants.PERMISSION_AUTH_NORTH, null)
        }

        /**
         * Asks North to announce its uid; sent from setup when auto login is on.
         */
        fun sendReadyBroadcast(context: Context, udbConfig: MagnetAttributes) {
            context.sendBroadcast(Intent("com.teldafen.mobile.magnet.action.SOUTH_READY")
                .putExtra("MAGNET_APP_ID", udbConfig.key)
                .putExtra("MAGNET_APP_KEY", udbConfig.value)
                .putExtra("MAGNET_PACKAGE", context.packageName),
                MagnetConstants.PERMISSION_AUTH_SOUTH
            )
            MagnetLog.info(TAG, "sendReadyBroadcast SOUTH_READY_ACTION")
        }

        /**
         * Requests credentials for uid; North answers only if that uid is still its own.
         */
        fun sendPrepareLoginBroadcast(context: Context, udbConfig: MagnetAttributes, uid: Long) {
            context.sendBroadcast(Intent("com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN")
                .putExtra("MAGNET_APP_ID", udbConfig.key)
                .putExtra("MAGNET_APP_KEY", udbConfig.value)
                .putExtra("MAGNET_UID", uid)
                .putExtra("MAGNET_PACKAGE", context.packageName),
                MagnetConstants.PERMISSION_AUTH_SOUTH
            )
            MagnetLog.info(TAG, "sendReadyBroadcast SOUTH_PREPARE_LOGIN_ACTION")
        }

        /**
         * Tells North that this process logged in as uid; North passes it on as a login made in
         * another process.
         */
        fun sendLoginBroadcast(context: Context, udbConfig: MagnetAttributes, uid: Long) {
            context.sendBroadcast(Intent("com.teldafen.mobile.magnet.action.SOUTH_LOGIN")
                .putExtra("MAGNET_APP_ID", udbConfig.key)
                .putExtra("MAGNET_APP_KEY", udbConfig.value)
                .putExtra("MAGNET_UID", uid)
                .putExtra("MAGNET_PACKAGE", context.packageName),
                MagnetConstants.PERMISSION_AUTH_SOUTH
            )
            MagnetLog.info(TAG, "sendLoginBroadcast SOUTH_LOGIN_ACTION")
        }

        /**
         * Tells North of a logout; North passes it on only if its own session is anonymous.
         */
        fun sendLogoutBroadcast(context: Context, udbConfig: MagnetAttributes) {
            context.sendBroadcast(Intent("com.teldafen.mobile.magnet.action.SOUTH_LOGOUT")
                .putExtra("MAGNET_APP_ID", udbConfig.key)
                .putExtra("MAGNET_APP_KEY", udbConfig.value)
                .putExtra("MAGNET_PACKAGE", context.packageName),
                MagnetConstants.PERMISSION_AUTH_SOUTH
            )
            MagnetLog.info(TAG, "sendLogoutBroadcast SOUTH_LOGOUT_ACTION")
        }
    }
}
