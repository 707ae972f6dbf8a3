/*
 * Holds an abstract login front that collects settings once through a configuration block, checks
 * them, and hands them to a subclass's init, which builds the real AuthClient. Every AuthClient
 * action is forwarded to that client through checkInit, while the state queries return logged-out
 * defaults until a client exists. init must be called first. Listeners sit in a shared list that
 * is passed by reference to the subclass, so they can be added or removed before or after init.
 */
package com.teldafen.mobile.magnet.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetOption
import com.teldafen.mobile.magnet.core.init.MagnetSource
import com.teldafen.mobile.magnet.core.init.SignalLoginConfig
import com.teldafen.mobile.magnet.core.init.ThirdPartyConfig
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.log.MagnetLogger
import com.teldafen.mobile.magnet.core.login.AuthCallback
import com.teldafen.mobile.magnet.core.login.AuthClient
import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.login.OnLineInfoCallback
import com.teldafen.mobile.magnet.core.login.SmsCodeCallback
import com.teldafen.mobile.magnet.core.login.SmsCodeVerifyCallback
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor
import com.teldafen.mobile.magnet.core.state.LogoutState
import com.teldafen.mobile.magnet.core.state.State
import com.teldafen.mobile.magnet.core.util.isMainProcess
import com.teldafen.mobile.magnet.core.verify.VerifyHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class MagnetCore : AuthClient {

    companion object {

        private const val TAG = "Core"

    }

    /**
     * Set by compareAndSet at the start of init, before validation, so the configuration block
     * runs at most once even when init is called from several threads at the same time.
     */
    private val hasInit = AtomicBoolean(false)
    /**
     * Written once by init and read from any thread by the forwarding methods. It stays null until
     * the subclass init returns, and it is never set in a non-main process.
     */
    @Volatile
    private var client: AuthClient? = null

    /**
     * The subclass receives this same list, so later addStateListener calls reach it.
     * Copy-on-write lets the list be iterated while listeners change.
     */
    private val stateListeners = CopyOnWriteArrayList<AuthStateListener>()

    /**
     * These three objects are filled in place by the udb, thirdParty and signalLogin blocks below,
     * then checked and passed on to the subclass init.
     */
    private val udbConfig: MagnetCoreUdbConfig = MagnetCoreUdbConfig()
    private val thirdPartyConfig: ThirdPartyConfigImpl = ThirdPartyConfigImpl()
    private val signalLoginConfig: SignalLoginConfigImpl = SignalLoginConfigImpl()

    /**
     * Defaults apply unless the init block overrides them: auto login is on, debuggable is off,
     * crossProcessMode is NONE and logPath is empty.
     */
    private val option = object : MagnetOption {

        override var application: Application? = null
        override var enableAutoLogin: Boolean = true
        override var debuggable: Boolean = false
        override var appName: String = "yymand"

        // Forwarding in the setter makes the logger take effect at once, so log calls later in
        // init already use it.
        override var logger: MagnetLogger? = null
            set(value) {
                field = value
                Logger.setLogger(value)
            }

        override var crossProcessMode: CrossProcessMode = CrossProcessMode.NONE
        override var logPath: String = ""

        // The block can be run several times; each run changes the same udbConfig, so a later
        // assignment overrides an earlier one.
        override fun udb(config: UdbConfig.() -> Unit) {
            config(udbConfig)
        }

        override fun thirdParty(config: ThirdPartyConfig.() -> Unit) {
            config(thirdPartyConfig)
        }

        override fun signalLogin(config: SignalLoginConfig.() -> Unit) {
            config(signalLoginConfig)
        }

    }

    fun init(config: MagnetOption.() -> Unit) {
        if (hasInit.compareAndSet(false, true)) {
            // step 1 : read init options.
            option.apply(config)

            // Checks run in this order, and the first failure throws. A udb appid of "  " fails
            // because isBlank is used, but a thirdParty appKey of " " passes because it is only
            // compared with "".
            val application = option.application ?: throw RuntimeException("You must specify an application for 'Magnet'! Use `Magnet.init { application = *** } `.")
            if (udbConfig.appid.isBlank() || udbConfig.appKey.isBlank()) throw RuntimeException("You must specify an udb config for 'Magnet'! Use `Magnet.init { udb { appid = \"appid\" ; appKey = \"appKey\" } `.")

            if (thirdPartyConfig.source == MagnetSource.EmptySrc || thirdPartyConfig.appKey == "")
                throw RuntimeException("You must specify a thirdParty config for 'Magnet'! Use `Magnet.init { thirdParty { source = \"src\" and \"subSrc\"; appkey = \"appKey\" } } `.")

            if (option.appName.isEmpty()) throw RuntimeException("You must specify a appName config for 'Magnet'! Use `Magnet.init { appName = \"...\" } `.")

            // hasInit is already true at this point, so a non-main process returns for good with
            // client left null. Every forwarded call there then takes the not-initialised branch
            // of checkInit.
            if (!isMainProcess(application)) return    // only initialize in the main process

            // prepare ext config
            initYYSDK(application)
            // The tag is "Magnet" followed by the string form of the cross-process mode.
            Logger.setLogTag("Magnet${option.crossProcessMode}")
            val loginState = LoginStateVisitor(application, udbConfig)

            // step 2 : init by implementation..
            client = init(application, option.enableAutoLogin, option.appName, option.crossProcessMode, option.logPath, udbConfig, thirdPartyConfig, signalLoginConfig, stateListeners, loginState)
        }
    }

    /**
     * The class and its static method are looked up by name through reflection. Any Throwable,
     * including a missing class, is caught and logged, so init goes on without it.
     */
    private fun initYYSDK(application: Application) {
        try {
            val cls = Class.forName("com.yy.mobile.miyyapi.MPYYSDK")
            val m = cls.getDeclaredMethod("initYYSdk", Application::class.java)
            m.invoke(null, application)
            Logger.info(TAG, "initYYSDK success!")
        } catch (e: Throwable) {
            Logger.error(TAG, "initYYSDK fail! e = $e")
        }
    }

    protected abstract fun init(application: Application, enableAutoLogin: Boolean, appName: String, crossProcessMode: CrossProcessMode, logPath: String,
                                udbConfig: UdbConfig,
                                thirdPartyConfig: ThirdPartyConfig,
                                signalLoginConfig: SignalLoginConfig,
                                stateListeners: MutableList<AuthStateListener>,
                                loginState: LoginStateVisitor
    ): AuthClient

    abstract fun getTicket(appid: String): String

    abstract fun getWebToken(): String

    abstract fun insertVerifyAppid(appid: String)

    override fun login(code: String, callback: AuthCallback) = checkInit { it.login(code, callback) }

    override fun login(openId: String?, accessToken: String, callback: AuthCallback) = checkInit { it.login(openId, accessToken, callback) }

    override fun authorizedLogin(callback: AuthCallback) = checkInit { it.authorizedLogin(callback) }

    override fun creditLogin(callback: AuthCallback) = checkInit { it.creditLogin(callback) }

    override fun creditLogin(uid: Long, callback: AuthCallback) = checkInit { it.creditLogin(uid, callback) }

    override fun creditLogin(uid: Long, credit: String?, callback: AuthCallback) = checkInit { it.creditLogin(uid, credit, callback) }

    override fun passwordLogin(account: String, password: String, callback: AuthCallback) = checkInit { it.passwordLogin(account, password, callback) }

    override fun passwordLogin(account: String, password: String, verify: VerifyHandler, callback: AuthCallback) = checkInit { it.passwordLogin(account, password, verify, callback) }

    override fun encryptPasswordLogin(account: String, encryptPwd: String, verify: VerifyHandler, callback: AuthCallback) = checkInit { it.encryptPasswordLogin(account, encryptPwd, verify, callback) }

    override fun smsCodeLogin(mobile: String, smsCode: String, password: String?, callback: AuthCallback) = checkInit { it.smsCodeLogin(mobile, smsCode, password, callback) }

    override fun logout() = checkInit { it.logout() }

    /**
     * Unlike the forwarded actions, these three queries never throw before init. They report a
     * LogoutState, false and uid 0.
     */
    override fun getCurrentState(): State = client?.getCurrentState() ?: LogoutState()

    override fun isLogin(): Boolean = client?.isLogin() ?: false

    override fun getUid(): Long = client?.getUid() ?: 0L

    override fun getOnLineInfo(uid: Long, callback: OnLineInfoCallback) = checkInit { it.getOnLineInfo(uid, callback) }

    override fun requestSmsCode(account: String, callback: SmsCodeCallback) = checkInit { it.requestSmsCode(account, callback) }

    override fun verifySmsCode(account: String, smsCode: String, callback: SmsCodeVerifyCallback) = checkInit { it.verifySmsCode(account, smsCode, callback) }

    /**
     * The volatile client is read once into c, so the null check and the call use the same
     * instance.
     */
    private inline fun checkInit(done: (AuthClient) -> Unit) {
        val c = client
        if (hasInit.get() && c != null) {
            done(c)
        } else {
            // When debuggable is set, a missing init throws to fail fast; otherwise the call is
            // only logged and then dropped without invoking any callback.
            if (option.debuggable) {
                throw RuntimeException("Please invoke 'Magnet#init' before login.")
            } else {
                Logger.error(TAG, "Please invoke 'Magnet#init' before login.")
            }
        }
    }

    fun addStateListener(listener: AuthStateListener) {
        // addIfAbsent ignores a listener that is already registered, so adding the same instance
        // twice leaves a single entry. Removing a listener that is not in the list does nothing.
        stateListeners.addIfAbsent(listener)
    }

    fun removeStateListener(listener: AuthStateListener) {
        stateListeners.remove(listener)
    }

    /**
     * Returns null when the package is not found. versionName can itself be null, so callers must
     * handle null either way.
     */
    protected fun appVersion(context: Context): String? {
        return try {
            val pm: PackageManager = context.packageManager
            val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

}
