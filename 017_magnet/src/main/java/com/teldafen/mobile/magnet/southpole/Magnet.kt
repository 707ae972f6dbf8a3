/*
 * Wires the UDB auth SDK and the signaling protocol SDK into one AuthClient, as a singleton
 * MagnetCore. init runs in a fixed order: UDB setup, a GlobalLoginAnnouncer over the given state
 * and listeners, protocol SDK init and login watching, then repositories and the client.
 * Cross-process handling comes last and receives the client and the auto-login flag. The remaining
 * overrides delegate straight to AuthSDK.
 */
package com.teldafen.mobile.magnet.southpole

import android.app.Application

import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.crossprocess.CrossProcessModeRunner
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.SignalLoginConfig
import com.teldafen.mobile.magnet.core.init.ThirdPartyConfig
import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.login.AuthClient
import com.teldafen.mobile.magnet.core.login.AuthClientImpl
import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.login.GlobalLoginAnnouncer
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor
import com.teldafen.mobile.magnet.southpole.auth.SouthAuthorizedClient
import com.teldafen.mobile.magnet.southpole.login.AuthListenerAdapter
import com.teldafen.mobile.magnet.southpole.repo.LoginRepositoryImpl
import com.teldafen.mobile.magnet.southpole.repo.MagnetRepositoryImpl
import com.teldafen.mobile.magnet.southpole.repo.OnLineInfoRepositoryImpl
import com.teldafen.mobile.magnet.southpole.repo.VerifyRepositoryImpl
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.IProtoMgr
import com.yyproto.outlet.SDKParam

import java.io.File

object Magnet : MagnetCore() {
    override fun init(application: Application, enableAutoLogin: Boolean, appName: String, crossProcessMode: CrossProcessMode, logPath: String, udbConfig: UdbConfig, thirdPartyConfig: ThirdPartyConfig, signalLoginConfig: SignalLoginConfig, stateListeners: MutableList<AuthStateListener>, loginState: LoginStateVisitor): AuthClient {

        // UDB
        if (!AuthSDK.initOK()) {
            // This block is guarded by initOK, so a repeated init skips UDB setup, including the
            // registration of verify appids.
            AuthSDK.init(application, udbConfig.appid, udbConfig.appKey, "0", true, "0")
            udbConfig.verifyAppid.forEach(AuthSDK::insertVerifyAppid)
            // The main appid is registered alongside the extra verify appids.
            AuthSDK.insertVerifyAppid(udbConfig.appid)
        }

        // 登录通知器
        val loginAnnouncer = GlobalLoginAnnouncer("Announcer", loginState, stateListeners)

        // 信令登录
        StringBuilder().append(application.filesDir.parentFile.absolutePath).append(File.separator).append("lib/").toString()
        // Every field is passed as bytes; appVer stays null when appVersion returns null.
        val appInfo = SDKParam.AppInfo().apply {
            appname = appName.toByteArray()
            appVer = appVersion(application)?.toByteArray()
            libPath = application.applicationInfo.nativeLibraryDir.toByteArray()
            this.logPath = logPath.toByteArray()
            type2Icon.put(1, "4095".toByteArray())
            type2Icon.put(2, "4092".toByteArray())
        }

        // The debug server map from SignalLoginConfig is handed over as is.
        IProtoMgr.instance().init(
                application,
                appInfo,
                signalLoginConfig.debugSrv)

        // Signaling login events reach the announcer through the adapter, so the announcer must
        // exist before this watch.
        IProtoMgr.instance().login.watch(AuthListenerAdapter(loginAnnouncer))

        // The login, online-info and verify repositories are combined into one, shared by the
        // client and the cross-process runner.
        val magnetRepository = MagnetRepositoryImpl(
                LoginRepositoryImpl(),
                OnLineInfoRepositoryImpl(udbConfig),
                VerifyRepositoryImpl())

        // 提供给UI的接口
        val authClient = AuthClientImpl(
                this,
                loginState,
                thirdPartyConfig,
                magnetRepository,
                loginAnnouncer,
                SouthAuthorizedClient(application, udbConfig))

        // 跨进程处理
        CrossProcessModeRunner.execute(
                crossProcessMode,
                this,
                application,
                udbConfig,
                authClient,
                loginState,
                stateListeners,
                loginAnnouncer,
                magnetRepository,
                enableAutoLogin)

        // The same client was already handed to the cross-process runner, so both share it.
        return authClient
    }

    /**
     * Registers further appids after init, straight in AuthSDK.
     */
    override fun insertVerifyAppid(appid: String) {
        AuthSDK.insertVerifyAppid(appid)
    }

    override fun getTicket(appid: String): String {
        // A null token becomes an empty string, so callers never receive null.
        return AuthSDK.getToken(appid)?:""
    }

    override fun getWebToken(): String {
        return AuthSDK.getWebToken()?:""
    }
}
