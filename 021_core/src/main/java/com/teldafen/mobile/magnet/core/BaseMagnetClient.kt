/*
 * Serves as the entry point that callers use to set up the login client once and then route login
 * calls through it. init runs its body only on the first call: it lets the caller's lambda fill
 * configHolder and, through it, the shared udbConfig and thirdPartyConfig, checks the required
 * values, and then, in the main process only, builds the real LoginService through the subclass's
 * createClient. Login and query calls are forwarded to that client through withClient or null
 * checks. Before a client exists they fall back to warnings, exceptions in strict mode, or default
 * values.
 */
package com.teldafen.mobile.magnet.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetConfig
import com.teldafen.mobile.magnet.core.init.ThirdPartyConfig
import com.teldafen.mobile.magnet.core.init.ThirdPartySource
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.log.LogAppender
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.login.LoginCallback
import com.teldafen.mobile.magnet.core.login.LoginService
import com.teldafen.mobile.magnet.core.login.OnLineInfoCallback
import com.teldafen.mobile.magnet.core.login.StateListener
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.NoLoginState
import com.teldafen.mobile.magnet.core.state.StateManager
import com.teldafen.mobile.magnet.core.util.SystemUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description : SDK 入口处，提供接口供使用方调用
 */
@SuppressLint("StaticFieldLeak")
abstract class BaseMagnetClient : LoginService {

    companion object {
        private const val LOG_TAG = "Core"
    }

    /**
     * Flipped by the first init call and never reset, so every later init call is ignored;
     * withClient also reads it.
     */
    private val started = AtomicBoolean(false)

    /**
     * Null until init completes in the main process; volatile so a client set on one thread is
     * seen by callers on others.
     */
    @Volatile
    private var client: LoginService? = null

    /**
     * The same list instance is passed to createClient, so listeners added before or after init
     * reach the client; copy-on-write allows changes while it is being iterated.
     */
    private val stateListeners = CopyOnWriteArrayList<StateListener>()

    private val udbConfig = UdbConfigImpl()

    private val thirdPartyConfig = ThirdPartyConfigImpl()

    /**
     * Mutable settings that the caller's init lambda writes into before validation reads them
     * back.
     */
    private val configHolder = object : MagnetConfig {

        override var application: Application? = null

        override var logListener: LogAppender? = null
            set(value) {
                field = value
                // Sets the appender at once, so log output during the rest of init already goes to
                // it.
                MagnetLog.setAppender(value)
            }

        override var enabled = true

        override var strictMode: Boolean = false

        override var appName = "yymand"

        override var processMode : CrossProcessMode = CrossProcessMode.NONE

        override fun configUdb(config: (UdbConfig) -> Unit) {
            // Applies the caller's lambda to the one shared udbConfig instance, the same one init
            // validates and hands to createClient.
            config(udbConfig)
        }

        override fun configThirdParty(config: (ThirdPartyConfig) -> Unit) {
            config(thirdPartyConfig)
        }
    }

    @SuppressLint("LogNotTimber")
    fun init(config: (MagnetConfig) -> Unit) {
        // Atomic check-and-set lets only one caller run the setup, even if several threads call
        // init at once.
        if (started.compareAndSet(false, true)) {
            config(configHolder)
            val application = configHolder.application
                ?: throw RuntimeException("You must specify an application for 'Magnet'! Use `Magnet.init { application = *** } `.")
            // Blank values, such as "  ", are rejected just like empty ones.
            if(udbConfig.appId.isBlank() || udbConfig.appSecret.isBlank()) {
                throw RuntimeException("You must specify an udb config for 'Magnet'! Use `Magnet.init { udb { appid = \"appid\" ; appKey = \"appKey\" } `.")
            }
            // Rejects the default source and the default empty appKey left by
            // ThirdPartyConfigImpl.
            if(thirdPartyConfig.source == ThirdPartySource.empty() || thirdPartyConfig.appKey == "") {
                throw RuntimeException("You must specify a thirdParty config for 'Magnet'! Use `Magnet.init { thirdParty { source = \"src\" and \"subSrc\"; appkey = \"appKey\" } } `.")
            }
            if(configHolder.appName.isEmpty()) {
                throw RuntimeException("You must specify a appName config for 'Magnet'! Use `Magnet.init { appName = \"...\" } `.")
            }
            // Other processes stop here, so their client stays null and their calls get the
            // not-initialized fallback.
            if(!SystemUtils.isMainProcess(application)) {
                return
            }
            initYySdk(application)
            MagnetLog.debug("Magnet${configHolder.processMode}")
            val stateManager = StateManager(application, udbConfig)
            client = createClient(application, configHolder.enabled, configHolder.appName, configHolder.processMode, udbConfig, thirdPartyConfig, stateListeners, stateManager)
        }
    }

    protected abstract fun createClient(application: Application, enabled: Boolean, appName : String, crossProcessMode : CrossProcessMode, udb : UdbConfig, thirdPartyConfig: ThirdPartyConfig, listenerList : List<StateListener>, stateManager: StateManager) : LoginService

    /**
     * Finds the class by name through reflection and calls its static initYYSdk(Application). A
     * missing class or method, or any other Throwable, is only logged, so init continues.
     */
    private fun initYySdk(application: Application) {
        try {
            val mpyySdk = Class.forName("com.yy.mobile.miyyapi.MPYYSDK")
            val miyySdkMethod = mpyySdk.getDeclaredMethod("initYYSdk", Application::class.java)
            miyySdkMethod.invoke(null, application)
            MagnetLog.info(LOG_TAG, "initYYSDK success!")
        } catch (e: Throwable) {
            MagnetLog.warn(LOG_TAG, "initYYSDK fail! e = $e")
        }
    }

    abstract fun insertVerifyAppid(appid: String);

    override fun login(account: String, callback: LoginCallback) = withClient { it.login(account, callback) }

    override fun login(account: String?, password: String, callback: LoginCallback) = withClient { it.login(account, password, callback) }

    override fun authorizedLogin(callback: LoginCallback) = withClient { it.authorizedLogin(callback) }

    override fun creditLogin(callback: LoginCallback) = withClient { it.creditLogin(callback) }

    override fun creditLogin(uid: Long, callback: LoginCallback) = withClient { it.creditLogin(uid, callback) }

    override fun creditLogin(uid: Long, ticket: String, callback: LoginCallback) = withClient { it.creditLogin(uid, ticket, callback) }

    override fun passwordLogin(account: String, password: String, callback: LoginCallback) = withClient { it.passwordLogin(account, password, callback) }

    override fun logout() = withClient { it.logout() }

    /**
     * Before a client exists, this returns a fresh NoLoginState, isLogin returns false and getUid
     * returns 0.
     */
    override fun getCurrentState(): LoginState {
        return client?.currentState ?: NoLoginState()
    }

    override fun isLogin(): Boolean {
        return client?.isLogin ?: false
    }

    override fun getUid(): Long {
        return client?.uid ?: 0
    }

    override fun getOnLineInfo(uid: Long, callback: OnLineInfoCallback) = withClient { it.getOnLineInfo(uid, callback) }

    abstract fun getTicket(appid: String): String

    /**
     * 获取当前登录用户的web侧token，方便web侧校验真实用户uid
     */
    abstract fun getWebToken(): String

    /**
     * Runs [function] on the created client; without one it throws in strict mode, otherwise only warns.
     */
    private inline fun withClient(function: (LoginService) -> Unit) {
        client?.let {
            if (started.get()) {
                function(it)
                return
            }
        }
        // The fallback also runs when the client exists but started is false.
        if (configHolder.strictMode) {
            throw RuntimeException("Please invoke 'Magnet#init' before login.")
        }
        MagnetLog.warn(LOG_TAG, "Please invoke 'Magnet#init' before login.")
    }

    fun addStateListener(listener: StateListener) {
        // Registering the same listener twice has no effect.
        stateListeners.addIfAbsent(listener)
    }

    fun removeStateListener(listener: StateListener) {
        stateListeners.remove(listener)
    }

    /**
     * Returns null when the package manager cannot find this app's own package.
     */
    protected fun getVersionName(context: Context): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            return null;
        }
    }
}
