/*
 * Handles South processes' broadcasts in the North process and answers them from the North login
 * session. A broadcast is acted on only if its app id and key extras match this process's
 * MagnetAttributes. SOUTH_READY is answered with the current uid in an auth broadcast.
 * SOUTH_PREPARE_LOGIN, when the uid matches, is answered with the credit and third party in a
 * ready broadcast aimed at the asking package. SOUTH_LOGIN and SOUTH_LOGOUT are passed on to the
 * login dispatcher. The constructor is private, so register is the only way to create and attach a
 * receiver.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.teldafen.mobile.magnet.core.Magnet
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.login.LoginEventDispatcher
import com.teldafen.mobile.magnet.core.login.MagnetConstants
import com.teldafen.mobile.magnet.core.repo.LoginRepository2
import com.teldafen.mobile.magnet.core.state.AnonymousLoginState
import com.teldafen.mobile.magnet.core.state.LoginSession

internal class NorthPoleReceiver private constructor(
    private val magnet: Magnet,
    private val udbConfig: MagnetAttributes,
    private val loginState: LoginSession,
    private val loginAnnouncer: LoginEventDispatcher,
    private val repo: LoginRepository2
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends handling with no effect.
        context ?: return
        intent ?: return

        val receiveAppId = intent.getStringExtra("MAGNET_APP_ID")
        val receiveAppKey = intent.getStringExtra("MAGNET_APP_KEY")

        // Only broadcasts for the same app id and key are handled; on a mismatch both pairs are
        // logged and the broadcast is dropped.
        if (receiveAppId != udbConfig.key || receiveAppKey != udbConfig.value) {
            MagnetLog.info(TAG, "receive SOUTH_ACTION, but the target appid = $receiveAppId, appKey = $receiveAppKey, " +
                    "and our appid = ${udbConfig.key}, appkey = ${udbConfig.value}.")
            return
        }
        // The sender's package is used for logging and as the target of the ready reply.
        val requestedPackage = intent.getStringExtra("MAGNET_PACKAGE") ?: "[unknown]"

        // A null action, or one not listed below, is ignored.
        when (intent.action ?: return) {
            "com.teldafen.mobile.magnet.action.SOUTH_READY" -> {
                MagnetLog.info(TAG, "receive SOUTH_READY_ACTION from $requestedPackage")
                sendAuthBroadcast(context, udbConfig, loginState)
            }

            "com.teldafen.mobile.magnet.action.SOUTH_LOGOUT" -> {
                MagnetLog.info(TAG, "receive SOUTH_LOGOUT_ACTION from $requestedPackage")
                // The logout is passed to the dispatcher only when this session is already
                // anonymous; otherwise nothing happens.
                if (loginState.state is AnonymousLoginState) {
                    loginAnnouncer.onLogout()
                }
            }

            "com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN" -> {
                // A missing uid extra reads as 0, so it matches only when the local loginUid is
                // also 0.
                val targetUid = intent.getLongExtra("MAGNET_UID", 0L)
                val selfUid = magnet.loginUid
                MagnetLog.info(TAG, "receive SOUTH_PREPARE_LOGIN_ACTION from $requestedPackage, targetUid = $targetUid, selfUid = $selfUid")
                // Credentials go out only for the uid South asked about; on a mismatch there is no
                // reply.
                if (selfUid == targetUid) {
                    val credit = loginState.credit
                    val tp = loginState.thirdParty
                    // Credit and third party are read before repo.prepareLogin() runs, so the
                    // reply carries the values from before that call.
                    repo.prepareLogin()
                    sendReadyBroadcast(context, requestedPackage, udbConfig, selfUid, credit, tp)
                }
            }

            "com.teldafen.mobile.magnet.action.SOUTH_LOGIN" -> {
                MagnetLog.info(TAG, "receive SOUTH_LOGIN_ACTION from $requestedPackage")
                val uid = intent.getLongExtra("MAGNET_UID", 0L)
                // The uid, or 0 if the extra is absent, is passed on as a login made in another
                // process.
                loginAnnouncer.onOtherProcessLogin(uid)
            }
        }
    }

    companion object {
        private const val TAG = "Receiver"

        fun register(
            magnet: Magnet,
            context: Context,
            udbConfig: MagnetAttributes,
            loginState: LoginSession,
            loginAnnouncer: LoginEventDispatcher,
            repo: LoginRepository2
        ) {
            val receiver = NorthPoleReceiver(magnet, udbConfig, loginState, loginAnnouncer, repo)
            val filter = IntentFilter().apply {
                addAction("com.teldafen.mobile.magnet.action.SOUTH_READY")
                addAction("com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN")
                addAction("com.teldafen.mobile.magnet.action.SOUTH_LOGIN")
                addAction("com.teldafen.mobile.magnet.action.SOUTH_LOGOUT")
            }
            // With the permission argument, only senders holding PERMISSION_AUTH_SOUTH can deliver
            // to this receiver.
            context.registerReceiver(receiver, filter, MagnetConstants.PERMISSION_AUTH_SOUTH, null)
        }

        /**
         * Sends North's current uid to every receiver holding PERMISSION_AUTH_NORTH, with the app
         * id and key for filtering. South replies with a prepare-login request when this uid
         * differs from its own.
         */
        fun sendAuthBroadcast(context: Context, udbConfig: MagnetAttributes, loginState: LoginSession) {
            context.sendBroadcast(Intent("com.teldafen.mobile.magnet.action.NORTH")
                .putExtra("MAGNET_APP_ID", udbConfig.key)
                .putExtra("MAGNET_APP_KEY", udbConfig.value)
                .putExtra("MAGNET_UID", loginState.uid)
                .putExtra("MAGNET_PACKAGE", context.packageName),
                MagnetConstants.PERMISSION_AUTH_NORTH
            )
            MagnetLog.info(TAG, "sendBroadcast NORTH_AUTH_ACTION")
        }

        /**
         * setPackage limits delivery to the requesting package. That package is also put in the
         * extras, and South compares it with its own name before using the credit.
         */
        fun sendReadyBroadcast(context: Context, requestedPackage: String, udbConfig: MagnetAttributes, selfUid: Long, credit: String, thirdParty: String) {
            context.sendBroadcast(Intent("com.teldafen.mobile.magnet.action.NORTH_READY")
                .putExtra("MAGNET_APP_ID", udbConfig.key)
                .putExtra("MAGNET_APP_KEY", udbConfig.value)
                .putExtra("MAGNET_UID", selfUid)
                .putExtra("MAGNET_CREDIT", credit)
                .putExtra("MAGNET_THIRD_PARTY", thirdParty)
                .putExtra("MAGNET_PACKAGE", requestedPackage)
                .setPackage(requestedPackage),
                MagnetConstants.PERMISSION_AUTH_NORTH
            )
            MagnetLog.info(TAG, "sendBroadcast NORTH_READY_ACTION")
        }
    }
}
