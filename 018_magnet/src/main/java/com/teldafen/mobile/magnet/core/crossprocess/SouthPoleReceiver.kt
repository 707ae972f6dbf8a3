/*
 * Connects this app to the north side through broadcasts, accepting NORTH and NORTH_READY only
 * from senders holding NORTH_PERMISSION and only when their appid and appKey match ours. A NORTH
 * with a new positive uid gets a SOUTH_PREPARE_LOGIN broadcast in reply, and a NORTH_READY
 * addressed to this package with a credit starts a credit login through the client. A uid of zero
 * or less in either action logs out locally. The companion senders restrict delivery to
 * SOUTH_PERMISSION holders and stamp each intent with appid, appKey and our package name so the
 * peer can filter the same way.
 */
package com.teldafen.mobile.magnet.core.crossprocess

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.login.AuthCallback
import com.teldafen.mobile.magnet.core.login.AuthClient
import com.teldafen.mobile.magnet.core.login.NORTH_PERMISSION
import com.teldafen.mobile.magnet.core.login.SOUTH_PERMISSION
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor

/**
 * for Magnet's south pole.
 */
class SouthPoleReceiver private constructor(
    private val magnet: MagnetCore,
    private val udbConfig: UdbConfig,
    private val client: AuthClient,
    private val loginState: LoginStateVisitor
) : BroadcastReceiver() {

    companion object {
        private const val TAG = "Receiver"

        /**
         * Builds a receiver bound to the given core, config, client and state, and registers it
         * for the two north actions; nothing is returned, so the registration cannot be undone
         * through this method.
         */
        fun register(
            magnet: MagnetCore,
            context: Context,
            udbConfig: UdbConfig,
            client: AuthClient,
            loginState: LoginStateVisitor
        ) {
            val filter = IntentFilter().apply {
                addAction("com.teldafen.mobile.magnet.action.NORTH")
                addAction("com.teldafen.mobile.magnet.action.NORTH_READY")
            }
            val receiver = SouthPoleReceiver(
                magnet,
                udbConfig,
                client,
                loginState
            )
            // The null scheduler makes onReceive run on the process's main thread.
            context.registerReceiver(receiver, filter, NORTH_PERMISSION, null)
        }

        /**
         * Carries no uid, unlike the login broadcasts; only apps holding SOUTH_PERMISSION can
         * receive it.
         */
        fun sendReadyBroadcast(context: Context, udbConfig: UdbConfig) {
            val intent = Intent("com.teldafen.mobile.magnet.action.SOUTH_READY")
                .putExtra("MAGNET_APP_ID", udbConfig.appid)
                .putExtra("MAGNET_APP_KEY", udbConfig.appKey)
                .putExtra("MAGNET_PACKAGE", context.packageName)
            context.sendBroadcast(intent, SOUTH_PERMISSION)
            Logger.info(TAG, "sendReadyBroadcast SOUTH_READY_ACTION")
        }

        /**
         * This is what onReceive sends when NORTH brings a positive uid that differs from
         * magnet.getUid().
         */
        fun sendPrepareLoginBroadcast(context: Context, udbConfig: UdbConfig, uid: Long) {
            val intent = Intent("com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN")
                .putExtra("MAGNET_APP_ID", udbConfig.appid)
                .putExtra("MAGNET_APP_KEY", udbConfig.appKey)
                .putExtra("MAGNET_UID", uid)
                .putExtra("MAGNET_PACKAGE", context.packageName)
            context.sendBroadcast(intent, SOUTH_PERMISSION)
            Logger.info(TAG, "sendReadyBroadcast SOUTH_PREPARE_LOGIN_ACTION")
        }

        fun sendLoginBroadcast(context: Context, udbConfig: UdbConfig, uid: Long) {
            val intent = Intent("com.teldafen.mobile.magnet.action.SOUTH_LOGIN")
                .putExtra("MAGNET_APP_ID", udbConfig.appid)
                .putExtra("MAGNET_APP_KEY", udbConfig.appKey)
                .putExtra("MAGNET_UID", uid)
                .putExtra("MAGNET_PACKAGE", context.packageName)
            context.sendBroadcast(intent, SOUTH_PERMISSION)
            Logger.info(TAG, "sendLoginBroadcast SOUTH_LOGIN_ACTION")
        }

        /**
         * Like the ready broadcast, this carries only appid, appKey and package, with no uid.
         */
        fun sendLogoutBroadcast(context: Context, udbConfig: UdbConfig) {
            val intent = Intent("com.teldafen.mobile.magnet.action.SOUTH_LOGOUT")
                .putExtra("MAGNET_APP_ID", udbConfig.appid)
                .putExtra("MAGNET_APP_KEY", udbConfig.appKey)
                .putExtra("MAGNET_PACKAGE", context.packageName)
            context.sendBroadcast(intent, SOUTH_PERMISSION)
            Logger.info(TAG, "sendLogoutBroadcast SOUTH_LOGOUT_ACTION")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent is ignored.
        context ?: return
        intent ?: return

        val appid = intent.getStringExtra("MAGNET_APP_ID")
        val appKey = intent.getStringExtra("MAGNET_APP_KEY")
        // Drops broadcasts for other apps sharing these actions; a missing extra reads as null and
        // so never equals our non-null config values.
        if (appid != udbConfig.appid || appKey != udbConfig.appKey) {
            Logger.info(TAG, "receive NORTH_AUTH_ACTION, but the target " +
                    "appid = $appid, appKey = $appKey, and our appid = ${udbConfig.appid}, " +
                    "appKey = $appKey")
            return
        }

        when (intent.action) {
            "com.teldafen.mobile.magnet.action.NORTH" -> {
                // A missing uid defaults to 0, which the check below treats as logged out.
                val uid = intent.getLongExtra("MAGNET_UID", 0L)
                // Example: if we already hold uid 42 and NORTH carries 42, nothing happens.
                if (magnet.getUid() == uid) {
                    // the uid is already up-to-date.
                    Logger.info(TAG, "receive NORTH_AUTH_ACTION, and the current state is up-to-date. " +
                            "uid = $uid.")
                    return
                }
                val fromModule = intent.getStringExtra("MAGNET_PACKAGE") ?: "[unknown]"
                Logger.info(TAG, "receive NORTH_AUTH_ACTION from $fromModule, uid = $uid")

                // Example: uid 0 logs out locally, while uid 7 when we hold 42 asks the north side
                // to prepare a login.
                if (uid <= 0) {
                    client.logout()
                } else {
                    sendPrepareLoginBroadcast(context, udbConfig, uid)
                }
            }
            "com.teldafen.mobile.magnet.action.NORTH_READY" -> {
                // this is ready to login.
                val uid = intent.getLongExtra("MAGNET_UID", 0L)
                val credit = intent.getStringExtra("MAGNET_CREDIT")
                val thirdPartyInfo = intent.getStringExtra("MAGNET_THIRD_PARTY")
                val packageName = intent.getStringExtra("MAGNET_PACKAGE")
                Logger.info(TAG, "receive NORTH_READY_ACTION to $packageName, uid = $uid")

                // Only acted on when MAGNET_PACKAGE names this app; a missing package never
                // matches.
                if (context.packageName == packageName) {
                    if (uid <= 0) {
                        client.logout()
                    } else if (credit != null) {
                        // Stored before the login starts, and only when present, so an earlier
                        // value stays if the extra is absent.
                        thirdPartyInfo?.let { loginState.thirdPartyInfo = it }
                        // The empty object overrides nothing, so it relies on AuthCallback's own
                        // member bodies.
                        client.creditLogin(uid, credit, object : AuthCallback {})
                    }
                }
            }
        }
    }

}
