/*
 * Turns password, credit and third-party logins into RxJava Singles that emit a LoginSuccessEvent.
 * Each login method builds its auth request inside a lambda and passes it to
 * sendRequestOnMainThreadIfNoTimeout. That method creates a request context, registers a
 * LoginWatcher for it, and then sends the request on the main thread. The watcher passes the
 * response into the Single, and a ten-second timeout fails the Single with LoginTimeout. Logout
 * sends its request directly and returns nothing.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginRepository
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.LoginTimeout
import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.LoginRequest
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LoginRepositoryImpl : AbstractMagnetRepository(), LoginRepository {

    /**
     * AuthSDK turns the plain password into its SHA-1 form first, so encryptLogin only ever
     * receives the hash.
     */
    override fun login(user: String, password: String): Single<LoginSuccessEvent> =
            encryptLogin(user, AuthSDK.getPasswdSha1(password))

    override fun encryptLogin(user: String, password1Sha1: String): Single<LoginSuccessEvent> {
        val nameInLogger = "passwordLogin"

        return sendRequestOnMainThreadIfNoTimeout(nameInLogger) { reqContext ->
            AuthRequest.LoginReq(
                    user, password1Sha1, 0, "", reqContext
            )
        }
    }


    override fun creditLogin(uid: Long, credit: String?): Single<LoginSuccessEvent> {
        Logger.info(TAG, "creditLogin: uid = " + uid)
        Logger.debug(TAG, "creditLogin: credit present = " + (credit != null))
        val nameInLogger = "creditLogin"
        // With a null credit, the constructor without a credit argument is used; otherwise the
        // credit is passed through.
        return sendRequestOnMainThreadIfNoTimeout(nameInLogger) { reqContext ->
            if (credit == null) {
                AuthRequest.CreditLoginReq(uid.toString(), 0, null, reqContext)
            } else AuthRequest.CreditLoginReq(uid.toString(), credit, 0, null, reqContext)
        }
    }

    override fun thirdPartyLogin(openId: String?, accessToken: String, source: String, subSource: String, appKey: String, oauthType: String): Single<LoginSuccessEvent> {
        // The access token is logged only as an empty string or a mask, never in full.
        Logger.info(
            TAG, "thirdPartyLogin: openId = " + openId
                + ", token = " + (if (accessToken.isEmpty()) "" else "***") + " , appKey=" + appKey
        )
        val nameInLogger = "thirdPartyLogin"
        return sendRequestOnMainThreadIfNoTimeout(nameInLogger) { reqContext ->
            val req =
                AuthRequest.ThirdPartyLoginReq(
                    source, subSource,
                    "Oauth", null, reqContext
                )
            req.thirdAppkey = appKey
            req.oauthType = oauthType
            // token
            req.tokenId = accessToken
            // openid
            req.partnerUid = openId
            req
        }
    }

    override fun logout() {
        Logger.info(TAG, "logout")
        loginMgr.sendRequest(LoginRequest.LoginReqLogout())
    }

    private fun sendRequestOnMainThreadIfNoTimeout(nameInLogger: String, generateRequest: (context: String) -> AuthRequest.AuthBaseReq): Single<LoginSuccessEvent> {
        // The context is created once per call of this method, not per subscription, so
        // resubscribing to the returned Single reuses the same context.
        val reqContext = AuthSDK.generateContext()
        return Single.create<LoginSuccessEvent> {
            // The watcher is registered before the request is sent, so a fast response for this
            // context is not missed; disposing the Single disposes that wait.
            it.setDisposable(waitForResponse(LoginWatcher(it, reqContext)))
            sendAuthRequest(generateRequest(reqContext))
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS, Single.error(LoginTimeout))
                .doOnSuccess { Logger.info(TAG, "$nameInLogger success: args = $it") }
                .doOnError { Logger.error(TAG, "$nameInLogger fail: error = $it") }
    }

    internal class LoginWatcher(private val emitter: SingleEmitter<LoginSuccessEvent>, context: String) : LoginResponseWatcher(context) {
        override fun onLoginSuccess(rsp: LoginSuccessEvent) {
            emitter.onSuccess(rsp)
        }

        /**
         * tryOnError drops the error if the Single has already finished or been disposed, for
         * example after the timeout fired, instead of reporting it as undeliverable.
         */
        override fun onLoginFail(reason: LoginException) {
            emitter.tryOnError(reason)
        }

        override fun onAuthResFail(reason: LoginException) {
            emitter.tryOnError(reason)
        }
    }
}
