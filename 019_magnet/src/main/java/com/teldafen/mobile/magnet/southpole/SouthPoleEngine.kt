/*
 * Builds the login service for this backend. It runs the AuthSDK setup only when AuthSDK.ckpw()
 * returns false, and hands tfk a config holding the app id, the app version and a lib path. It
 * then forwards tfk events to one shared dispatcher. That dispatcher, the session and the repo all
 * go to both LoginServiceImpl and the cross-process setup.
 */
package com.teldafen.mobile.magnet.southpole

import android.app.Application
import com.teldafen.mobile.magnet.core.Magnet
import com.teldafen.mobile.magnet.core.crossprocess.CrossProcessSetup
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.init.SourceProvider
import com.teldafen.mobile.magnet.core.login.LoginEventDispatcher
import com.teldafen.mobile.magnet.core.login.LoginListener
import com.teldafen.mobile.magnet.core.login.LoginService
import com.teldafen.mobile.magnet.core.login.LoginServiceImpl
import com.teldafen.mobile.magnet.core.state.LoginSession
import com.teldafen.mobile.magnet.southpole.auth.SouthRelayAuthorizer
import com.teldafen.mobile.magnet.southpole.login.LoginEventForwarder
import com.teldafen.mobile.magnet.southpole.repo.DefaultLoginRepo
import com.teldafen.mobile.magnet.southpole.repo.DelegatingLoginRepo
import com.teldafen.mobile.magnet.southpole.repo.MultiLoginListRepo
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.tfk
import com.yyproto.outlet.tjl
import java.io.File

object SouthPoleEngine : Magnet() {

    override fun createSession(
        app: Application,
        isSingleProcess: Boolean,
        appId: String,
        crossProcessMode: CrossProcessMode,
        attributes: MagnetAttributes,
        sourceProvider: SourceProvider,
        listeners: List<LoginListener>,
        session: LoginSession
    ): LoginService {
        // The AuthSDK setup block is guarded by ckpw(), so a repeated createSession call skips
        // ckpv and every ckqr call whenever that check returns true.
        if (!AuthSDK.ckpw()) {
            AuthSDK.ckpv(
                app,
                attributes.key,
                attributes.value,
                "0",
                true,
                "0"
            )
            // ckqr is called once for each tag and then once for attributes.key, in that order;
            // revokeAuth passes its token to the same ckqr.
            attributes.tagSet.forEach {
                AuthSDK.ckqr(it)
            }

            AuthSDK.ckqr(attributes.key)
        }

        val announcer = LoginEventDispatcher("Announcer", session, listeners)
        val sdkConfig = tjl.tjm().apply {
            dlqv = appId.toByteArray()
            dlqw = app.getAppVersion()?.toByteArray()
            dlqy = null
            // The path is the parent of filesDir joined with "lib/": a filesDir of
            // /data/data/pkg/files gives /data/data/pkg/lib/.
            dlqz = "${app.filesDir.parentFile.absolutePath}${File.separator}lib/".toByteArray()
            dlrb.put(1, "4095".toByteArray())
            dlrb.put(2, "4092".toByteArray())
        }

        tfk.dkxz().dkyl(app, sdkConfig)
        tfk.dkxz().dkyd().dkrn(LoginEventForwarder(announcer))


        // Login records go through a DelegatingLoginRepo over the default repo and the multi-login
        // list repo built from attributes.
        val loginRepo = DelegatingLoginRepo(DefaultLoginRepo(), MultiLoginListRepo(attributes))
        return LoginServiceImpl(
            this,
            session,
            sourceProvider,
            loginRepo,
            announcer,
            SouthRelayAuthorizer(app, attributes)
        ).also {
            CrossProcessSetup.DEFAULT.setup(
                crossProcessMode, this,
                app, attributes,
                it, session,
                listeners, announcer, loginRepo, isSingleProcess
            )

        }
    }


    override fun revokeAuth(token: String) {
        AuthSDK.ckqr(token)
    }

    override fun getAuthInfo(key: String): String {
        // A null result from AuthSDK becomes an empty string, as in getAuthToken.
        return AuthSDK.ckqj(key) ?: ""
    }

    override fun getAuthToken(): String {
        return AuthSDK.ckqn()?: ""
    }
}
