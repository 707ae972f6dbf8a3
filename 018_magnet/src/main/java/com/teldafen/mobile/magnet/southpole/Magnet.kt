/*
 * Singleton entry point that wires the login stack together and returns an AuthClient. init works
 * in a fixed order. The UDB AuthSDK is set up only if it is not ready yet. A GlobalLoginAnnouncer
 * is then built, the proto manager is initialised and its login events are routed to that
 * announcer. Finally an AuthClientImpl is assembled and handed, with the same announcer,
 * repository and listeners, to CrossProcessModeRunner. The token getters turn a null from AuthSDK
 * into an empty string.
 */
package com.teldafen.mobile.magnet.southpole

import android.app.Application
import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.crossprocess.CrossProcessModeRunner
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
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
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.IProtoMgr
import com.yyproto.outlet.SDKParam
import java.io.File

/**
 * Description: 入口对象。
 */
object Magnet : MagnetCore() {
    override fun init(
        application: Application,
        enableAutoLogin: Boolean,
        appName: String,
        crossProcessMode: CrossProcessMode,
        udbConfig: UdbConfig,
        thirdPartyConfig: ThirdPartyConfig,
        stateListeners: List<AuthStateListener>,
        loginState: LoginStateVisitor
    ): AuthClient {
        // UDB 初始化
        if (!AuthSDK.initOK()) {
            // The initOK guard keeps a repeated init from setting up the SDK again or re-inserting
            // verify appids; the configured appid is inserted along with the extra ones.
            AuthSDK.init(application, udbConfig.appid, udbConfig.appKey, "0", true, "0")
            udbConfig.verifyAppid.forEach { AuthSDK.insertVerifyAppid(it) }
            AuthSDK.insertVerifyAppid(udbConfig.appid)
        }
        val loginAnnouncer = GlobalLoginAnnouncer("Announcer", loginState, stateListeners)
        // ProtoManager 初始化
        val libPath = application.filesDir.parentFile.absolutePath + File.separator + "lib/"
        // The SDK takes its strings as byte arrays. libPath is the sibling of filesDir, so
        // /data/data/<pkg>/files gives /data/data/<pkg>/lib/, and appVer stays null when
        // appVersion returns null.
        val appInfo = SDKParam.AppInfo().apply {
            this.appname = appName.toByteArray()
            this.appVer = appVersion(application)?.toByteArray()
            this.logPath = null
            this.libPath = libPath.toByteArray()
            this.type2Icon.put(1, "4095".toByteArray())
            this.type2Icon.put(2, "4092".toByteArray())
        }
        // The proto manager is initialised before its login module is watched. The adapter feeds
        // login events into the same announcer that the client and the runner receive.
        IProtoMgr.instance().init(application, appInfo)
        val protoMgr = IProtoMgr.instance()
        protoMgr.login.watch(AuthListenerAdapter(loginAnnouncer))

        // Client
        val repository = MagnetRepositoryImpl(LoginRepositoryImpl(), OnLineInfoRepositoryImpl())
        val authClient = AuthClientImpl(
            Magnet,
            loginState,
            thirdPartyConfig,
            repository,
            loginAnnouncer,
            SouthAuthorizedClient(application, udbConfig)
        )
        // Runs last because it needs the finished authClient; enableAutoLogin is only passed on
        // here and is not read anywhere else in this object.
        CrossProcessModeRunner.execute(
            crossProcessMode,
            Magnet,
            application,
            udbConfig,
            authClient,
            loginState,
            stateListeners,
            loginAnnouncer,
            repository,
            enableAutoLogin
        )
        return authClient
    }

    override fun insertVerifyAppid(appid: String) {
        AuthSDK.insertVerifyAppid(appid)
    }

    /**
     * Both getters return an empty string instead of null when AuthSDK has no value, so callers
     * need no null check.
     */
    override fun getTicket(appid: String): String = AuthSDK.getToken(appid) ?: ""

    override fun getWebToken(): String = AuthSDK.getWebToken() ?: ""
}
