/*
 * Scaffolding shared by the Magnet tests. MagnetRun models a host process start: it clears
 * Magnet's init flag and listener list through reflection, then initialises Magnet with fixed udb
 * and partner settings. AuthServer data survives across starts until newRun resets it. Result and
 * Events are recording doubles for the login callback and for the state listener.
 */
package com.teldafen.mobile.magnet

import android.app.Application
import android.os.Looper
import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.MagnetCoreUdbConfig
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.login.AuthCallback
import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.repo.KickOffCode
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.udbauth.AuthServer
import com.yyproto.outlet.ILogin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

/** The host's part: Magnet.init as its caller makes it, once per (simulated) process start. */
object MagnetRun {
    /**
     * These values go both into Magnet.init below and into the tests' broadcasts and AuthServer
     * calls, so they must stay in step.
     */
    const val APPID = "yymand"
    const val APPKEY = "udb-key"
    const val SOURCE = "heytap"
    const val PARTNER_KEY = "heytap-key"

    /**
     * A getter, so each use reads the application of the running Robolectric test rather than one
     * captured once.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Same appid and key as init's udb block, for calls that take a config directly, such as the
     * receivers' static senders.
     */
    val udbConfig = MagnetCoreUdbConfig().apply { appid = APPID; appKey = APPKEY }

    /** A fresh process of the app: Magnet not yet initialised, the SDK's watchers gone; the server and stored data stay. */
    fun start(mode: CrossProcessMode = CrossProcessMode.NONE, autoLogin: Boolean = false) {
        // Clears what an earlier start left behind, so that init below runs again instead of
        // finding the flag already set.
        newProcess()
        // Android gives every app its native library folder; Robolectric leaves it unset
        app.applicationInfo.nativeLibraryDir = app.filesDir.parent + "/lib"
        Magnet.init {
            application = app
            enableAutoLogin = autoLogin
            debuggable = true
            appName = "magnet-test"
            crossProcessMode = mode
            udb { appid = APPID; appKey = APPKEY }
            thirdParty { source = SOURCE and "oauth"; appKey = PARTNER_KEY }
        }
        // Lets the work that init posts to the main looper run, such as an auto-login, before the
        // caller asserts.
        idle()
    }

    /** The process starts again: Magnet not yet initialised, the SDK's watchers gone. */
    fun newProcess() {
        for ((name, reset) in listOf<Pair<String, (Any) -> Unit>>(
                "hasInit" to { (it as AtomicBoolean).set(false) },
                "stateListeners" to { (it as MutableList<*>).clear() })) {
            // Reads each private field by name off MagnetCore and resets it on the Magnet object;
            // a renamed field makes getDeclaredField throw NoSuchFieldException.
            reset(MagnetCore::class.java.getDeclaredField(name).apply { isAccessible = true }.get(Magnet))
        }
        // Drops the login watchers left from the previous start.
        ILogin.clearWatchers()
    }

    /**
     * Runs the tasks queued on the main looper so far; the callbacks and broadcasts in these tests
     * arrive through it.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the server is reset here; Magnet's own state is reset by start().
     */
    fun newRun() = AuthServer.reset()
}

/**
 * Keeps the last outcome. calls counts successes and failures alike, so tests can check that the
 * callback fired exactly once or not at all.
 */
class Result : AuthCallback {
    var uid = 0L
    var ticket: String? = null
    var isNewUser = false
    var fail: String? = null
    var calls = 0

    override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {
        uid = yyUid
        this.ticket = ticket
        this.isNewUser = isNewUser
        calls++
    }

    override fun onFail(reason: String?) {
        fail = reason
        calls++
    }
}

/**
 * Each event becomes a string such as "login:<uid>", so tests can compare the whole sequence as a
 * list.
 */
class Events : AuthStateListener {
    val seen = mutableListOf<String>()

    override fun onNamedLogin(info: LoginSuccessEvent) {
        seen += "login:${info.selfInfo.uid}"
    }

    override fun onLogout() {
        seen += "logout"
    }

    override fun onLoginInterrupt(error: LoginException) {
        seen += "interrupt:${error.message}"
    }

    override fun onKickOff(code: KickOffCode, reason: String) {
        seen += "kick:${code.code}"
    }
}
