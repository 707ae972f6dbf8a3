/*
 * Abstract login facade. `init` runs the configuration lambda once against an inner config object
 * and checks the required settings. In the main process it then asks the subclass's
 * `createDelegate` for the real `LoginService`, handing it the shared listener list and a new
 * `LoginSession`. Every login call passes through `withDelegate`, which refuses the call until a
 * delegate exists. State queries return fixed defaults instead. `init` must run first, and only
 * the first call has any effect.
 */
package com.teldafen.mobile.magnet.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetConfig
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.init.SourceProvider
import com.teldafen.mobile.magnet.core.init.ThirdPartySource
import com.teldafen.mobile.magnet.core.log.LogPrinter
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.login.LoginCallback
import com.teldafen.mobile.magnet.core.login.LoginInfoCallback
import com.teldafen.mobile.magnet.core.login.LoginListener
import com.teldafen.mobile.magnet.core.login.LoginService
import com.teldafen.mobile.magnet.core.state.EmptyLoginEvent
import com.teldafen.mobile.magnet.core.state.LoginEvent
import com.teldafen.mobile.magnet.core.state.LoginSession
import com.teldafen.mobile.magnet.core.util.isMainProcess
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Magnet登录基类
 */
abstract class Magnet : LoginService {

    companion object {
        private const val logTag: String = "Core"
    }

    /**
     * The first `init` call flips this flag, so every later `init` call returns at once without
     * running its configuration lambda.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Marked volatile so threads calling the login methods see the delegate assigned in `init`. It
     * stays null in non-main processes, and before `init` has finished.
     */
    @Volatile
    private var delegate: LoginService? = null

    /**
     * Copy-on-write, so listeners can be added or removed from any thread while the list is being
     * iterated. The same list instance is passed to `createDelegate`.
     */
    private val listeners = CopyOnWriteArrayList<LoginListener>()

    private val udbConfig = UdbConfig()

    private val thirdPartyConfig = ThirdPartyConfig()

    private val config = ConfigImpl()

    /**
     * This object is the receiver of the `init` lambda. The attribute and source callbacks write
     * directly into `udbConfig` and `thirdPartyConfig`.
     */
    private inner class ConfigImpl : MagnetConfig {

        override var application: Application? = null

        override var crossProcess: Boolean = true

        override var debugMode: Boolean = false

        override var processName: String = "yymand"

        override var crossProcessMode: CrossProcessMode = CrossProcessMode.NONE

        override fun setAttributeCallback(callback: MagnetAttributes.() -> Unit) {
            callback.invoke(udbConfig)
        }

        override fun setSourceCallback(callback: SourceProvider.() -> Unit) {
            callback.invoke(thirdPartyConfig)
        }

        override var logger: LogPrinter? = null
            set(value) {
                field = value
                MagnetLog.setPrinter(value)
            }
    }

    fun init(initializer: MagnetConfig.() -> Unit) {
        // `compareAndSet` lets exactly one caller run the initializer, even when several threads
        // call `init` at the same time.
        if (!initialized.compareAndSet(false, true)) return
        initializer.invoke(config)
        val application = config.application
            ?: throw RuntimeException("You must specify an application for 'Magnet'! Use `Magnet.init { application = *** } `.")
        // Blank means empty or whitespace only, so a key of "  " is rejected just like "".
        if (udbConfig.key.isBlank() || udbConfig.value.isBlank()) {
            throw RuntimeException("You must specify an udb config for 'Magnet'! Use `Magnet.init { udb { appid = \"appid\" ; appKey = \"appKey\" } `.")
        }
        // The source is compared with a fresh `ThirdPartySource.empty()`, so leaving the default
        // untouched fails this check.
        if (thirdPartyConfig.source == ThirdPartySource.empty() || thirdPartyConfig.subSource == "") {
            throw RuntimeException("You must specify a thirdParty config for 'Magnet'! Use `Magnet.init { thirdParty { source = \"src\" and \"subSrc\"; appkey = \"appKey\" } } `.")
        }

        if (config.processName.isEmpty()) {
            throw RuntimeException("You must specify a appName config for 'Magnet'! Use `Magnet.init { appName = \"...\" } `.")
        }

        // In any other process, `init` ends here with `initialized` true but `delegate` still
        // null. As a result, `withDelegate` refuses all forwarded calls there.
        if (!application.isMainProcess()) return
        // The SDK setup and the log tag are both done before the delegate is published, so the
        // delegate starts with them in place.
        initYySdk(application)
        // The tag is "Magnet" followed by the string form of the configured cross-process mode.
        MagnetLog.setTag("Magnet${config.crossProcessMode}")
        delegate = createDelegate(
            application,
            config.crossProcess,
            config.processName,
            config.crossProcessMode,
            udbConfig,
            thirdPartyConfig,
            listeners,
            loginSession = LoginSession(application, udbConfig)
        )
    }

    private fun initYySdk(application: Application) {
        kotlin.runCatching {
            // The class is looked up by name at runtime. If it is absent, the resulting exception
            // is caught by `runCatching` and only logged.
            val clazz = Class.forName("com.yy.mobile.miyyapi.MPYYSDK")
            val initYYSdkMethod = clazz.getDeclaredMethod("initYYSdk", Application::class.java)
            // The receiver is null because the method is invoked as a static method.
            initYYSdkMethod.invoke(null, application)
        }.onSuccess {
            MagnetLog.info(logTag, "initYYSDK success!")
        }.onFailure {
            MagnetLog.error(logTag, "initYYSDK fail! e = $it")
        }
    }

    /**
     * Subclasses build the concrete service from the validated settings. This runs once, in the
     * main process only.
     */
    protected abstract fun createDelegate(
        application: Application,
        crossProcess: Boolean,
        processName: String,
        crossProcessMode: CrossProcessMode,
        udbConfig: MagnetAttributes,
        thirdPartyConfig: SourceProvider,
        listeners: List<LoginListener>,
        loginSession: LoginSession,
    ): LoginService

    abstract fun setAppName(appName: String)

    /**
     * Like every forwarding method below, this call is dropped if `init` has not produced a
     * delegate. It throws in debug mode and only logs otherwise.
     */
    override fun login(
        account: String,
        callback: LoginCallback,
    ) {
        withDelegate {
            it.login(account, callback)
        }
    }

    override fun loginWithSource(
        source: String?,
        subSource: String,
        callback: LoginCallback
    ) {
        withDelegate {
            it.loginWithSource(source, subSource, callback)
        }
    }

    override fun authorizedLogin(callback: LoginCallback) {
        withDelegate {
            it.authorizedLogin(callback)
        }
    }

    override fun autoLogin(callback: LoginCallback) {
        withDelegate {
            it.autoLogin(callback)
        }
    }

    override fun creditLoginByUid(uid: Long, callback: LoginCallback) {
        withDelegate {
            it.creditLoginByUid(uid, callback)
        }
    }

    override fun creditLogin(uid: Long, token: String, callback: LoginCallback) {
        withDelegate {
            it.creditLogin(uid, token, callback)
        }
    }

    override fun loginWithPassword(
        account: String,
        password: String,
        callback: LoginCallback
    ) {
        withDelegate {
            it.loginWithPassword(account, password, callback)
        }
    }

    override fun logout() {
        withDelegate {
            it.logout()
        }
    }

    /**
     * The queries bypass `withDelegate`. Without a delegate they answer `EmptyLoginEvent`, false
     * and 0L instead of failing.
     */
    override fun getLoginState(): LoginEvent {
        return delegate?.getLoginState() ?: EmptyLoginEvent()
    }

    override fun isLoggedIn(): Boolean {
        return delegate?.isLoggedIn() ?: false
    }

    override fun getLoginUid(): Long {
        return delegate?.getLoginUid() ?: 0L
    }

    override fun fetchLoginInfo(uid: Long, callback: LoginInfoCallback) {
        withDelegate {
            it.fetchLoginInfo(uid, callback)
        }
    }

    /**
     * Magnet版本号，待实现
     */
    abstract fun getVersion(): String

    /**
     * 根据origin生成签名，待实现
     */
    abstract fun buildSignature(origin: String): String

    private inline fun withDelegate(action: (LoginService) -> Unit) {
        // The volatile field is read once into a local, so the null check and the call use the
        // same instance even if the field changes meanwhile.
        val delegate = delegate
        if (!initialized.get() || delegate == null) {
            // Debug mode turns a missing `init` into a crash so it is noticed early. In release
            // mode it is only logged and the action never runs.
            if (config.debugMode) {
                throw RuntimeException("Please invoke 'Magnet#init' before login.")
            } else {
                MagnetLog.error(logTag, "Please invoke 'Magnet#init' before login.")
            }
            return
        }
        action.invoke(delegate)
    }

    /**
     * 添加登录事件监听器，也可以后续添加
     */
    fun addListener(listener: LoginListener) {
        // `addIfAbsent` compares by `equals`, so registering the same listener twice keeps a
        // single entry.
        listeners.addIfAbsent(listener)
    }

    /**
     * 移除登录事件监听器
     */
    fun removeListener(listener: LoginListener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener)
    }

    protected fun getVersionName(context: Context): String? {
        return try {
            // Flags 0 requests basic package info. The result is null when the package is not
            // found, and `versionName` itself can also be null.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
