/*
 * Receives south-side broadcasts in the North process and answers them with north-side broadcasts.
 * Incoming intents are ignored unless their app id and key match this process's UdbConfig. Matched
 * ones are dispatched by action: hand over the current login, re-announce it, adopt a remote login
 * or drop a cross-process one. The companion registers the receiver and provides the two senders,
 * which the listener and the prepare and ready handlers reuse.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.login.GlobalLoginAnnouncer
import com.teldafen.mobile.magnet.core.login.NORTH_PERMISSION
import com.teldafen.mobile.magnet.core.login.SOUTH_PERMISSION
import com.teldafen.mobile.magnet.core.repo.MagnetRepository
import com.teldafen.mobile.magnet.core.state.CrossProcessLoginState
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor

class NorthPoleReceiver private constructor(
        private val magnet: MagnetCore,
        private val udbConfig: UdbConfig,
        private val loginState: LoginStateVisitor,
        private val loginAnnouncer: GlobalLoginAnnouncer,
        private val repo: MagnetRepository
) : BroadcastReceiver() {

    override fun onReceive(
            context: Context?,
            intent: Intent?
    ) {
        // The signature accepts null arguments, and a null simply ends the call.
        if (context == null || intent == null) {
            return
        }
        val appId = intent.getStringExtra("MAGNET_APP_ID")
        val appKey = intent.getStringExtra("MAGNET_APP_KEY")
        // Both id and key must equal ours. A missing extra reads as null and fails this check
        // unless the configured value is null too.
        if (appId != udbConfig.appid || appKey != udbConfig.appKey) {
            Logger.info(
                    TAG,
                     "receive SOUTH_ACTION, but the target appid = ${appId}, and our appid = ${udbConfig.appid}, appKey matched = ${appKey == udbConfig.appKey}."
            )

            return
        }
        // The sender's package is used for logging and as the only recipient of the prepare-login
        // reply. When absent, it becomes "[unknown]".
        val `package` = intent.getStringExtra("MAGNET_PACKAGE") ?: "[unknown]"

        when (intent.action) {
            "com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN" -> {
                // A missing MAGNET_UID reads as 0.
                val uid = intent.getLongExtra("MAGNET_UID", 0)

                val selfUid = magnet.getUid()
                Logger.info(
                        TAG,
                         "receive SOUTH_PREPARE_LOGIN_ACTION from ${`package`}, targetUid = ${uid}, selfUid = ${selfUid}"
                )
                // Only a request for the uid this process holds triggers the handover. Any other
                // uid is logged and ignored.
                if (selfUid == uid) {
                    // Credit and third-party info are read before repo.logout(), so the reply
                    // carries the values as they stood before logout.
                    val oldCredit = loginState.lastCredit
                    val oldThirdParty = loginState.thirdPartyInfo
                    repo.logout()
                    sendReadyBroadcast(
                            context,
                            `package`,
                            udbConfig,
                            selfUid,
                            oldCredit,
                            oldThirdParty
                    )
                }
            }
            "com.teldafen.mobile.magnet.action.SOUTH_READY" -> {
                Logger.info(TAG, "receive SOUTH_READY_ACTION from ${`package`}")
                // A south process announcing readiness gets the current uid through the public
                // auth broadcast.
                sendAuthBroadcast(context, udbConfig, loginState)
            }
            "com.teldafen.mobile.magnet.action.SOUTH_LOGIN" -> {
                Logger.info(TAG, "receive SOUTH_LOGIN_ACTION from ${`package`}")
                val loginUid = intent.getLongExtra("MAGNET_UID", 0)

                // The uid from the south login, or 0 if absent, is handed to the announcer as a
                // cross-process login.
                loginAnnouncer.onCrossProcessLogin(loginUid)
            }
            "com.teldafen.mobile.magnet.action.SOUTH_LOGOUT"-> {
                Logger.info(TAG, "receive SOUTH_LOGOUT_ACTION from ${`package`}")
                // Logout is announced only while the current state is a CrossProcessLoginState.
                // Any other state ignores the south logout.
                if (loginState.currentState is CrossProcessLoginState) {
                    loginAnnouncer.onLogout()
                }
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "Receiver"

        fun register(
                magnet: MagnetCore,
                context: Context,
                udbConfig: UdbConfig,
                loginState: LoginStateVisitor,
                loginAnnouncer: GlobalLoginAnnouncer,
                repo: MagnetRepository
        ) {
            // The receiver listens for these four south actions only. Senders must hold
            // SOUTH_PERMISSION, and the null handler runs onReceive on the main thread.
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.teldafen.mobile.magnet.action.SOUTH_READY")
            intentFilter.addAction("com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN")
            intentFilter.addAction("com.teldafen.mobile.magnet.action.SOUTH_LOGIN")
            intentFilter.addAction("com.teldafen.mobile.magnet.action.SOUTH_LOGOUT")
            context.registerReceiver(
                    NorthPoleReceiver(
                            magnet,
                            udbConfig,
                            loginState,
                            loginAnnouncer,
                            repo
                    ), intentFilter, SOUTH_PERMISSION, null
            )
        }

        fun sendAuthBroadcast(
                context: Context,
                udbConfig: UdbConfig,
                loginState: LoginStateVisitor
        ) {
            // Sent to every receiver holding NORTH_PERMISSION, with no target package. The uid is
            // whatever the visitor reports now.
            val intent = Intent("com.teldafen.mobile.magnet.action.NORTH")
                    .putExtra("MAGNET_APP_ID", udbConfig.appid)
                    .putExtra("MAGNET_APP_KEY", udbConfig.appKey)
                    .putExtra("MAGNET_UID", loginState.currentUid)
                    .putExtra("MAGNET_PACKAGE", context.packageName)
            context.sendBroadcast(intent, NORTH_PERMISSION)

            Logger.info(TAG, "sendBroadcast NORTH_AUTH_ACTION")
        }

        fun sendReadyBroadcast(
                context: Context,
                targetPackage: String,
                udbConfig: UdbConfig,
                uid: Long,
                credit: String,
                thirdParty: String
        ) {
            // setPackage limits delivery of this reply, including the credit and third-party info,
            // to the requesting package. Receivers there still need NORTH_PERMISSION.
            val intent = Intent("com.teldafen.mobile.magnet.action.NORTH_READY")
                    .putExtra("MAGNET_APP_ID", udbConfig.appid)
                    .putExtra("MAGNET_APP_KEY", udbConfig.appKey)
                    .putExtra("MAGNET_UID", uid)
                    .putExtra("MAGNET_CREDIT", credit)
                    .putExtra("MAGNET_THIRD_PARTY", thirdParty)
                    .putExtra("MAGNET_PACKAGE", targetPackage)
                    .setPackage(targetPackage)
            context.sendBroadcast(intent, NORTH_PERMISSION)

            Logger.info(TAG, "sendBroadcast NORTH_READY_ACTION")
        }

    }
}
