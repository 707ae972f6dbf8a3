/*
 * Implements the login repository on top of AuthSDK: each login variant builds its AuthSDK request
 * inside one shared helper that returns a Single of LoginSuccessEvent. The helper makes a request
 * context, creates a LoginWatcher for it when subscribed, then sends the request, and the
 * watcher's callbacks complete or fail the Single. Subscription runs on the Android main thread, a
 * 10-second timeout turns silence into LoginTimeout, and success or failure is logged under the
 * given name. Logout only sends a protocol logout request through the login manager and returns no
 * result.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginRepository
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.LoginTimeout
import com.yy.udbauth.AuthRequest.AuthBaseReq
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.LoginRequest.LoginReqLogout

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class LoginRepositoryImpl : AbstractMagnetRepository(), LoginRepository {

    /**
     * Bridges the result callbacks for one request context into the Single's emitter; the instance
     * is not kept by this class after construction.
     */
    class LoginWatcher : LoginResponseWatcher {

        private val emitter: SingleEmitter<LoginSuccessEvent>

        constructor(emitter: SingleEmitter<LoginSuccessEvent>, context: String) : super(context) {
            this.emitter = emitter
        }

        override fun onLoginSuccess(rsp: LoginSuccessEvent) {
            emitter.onSuccess(rsp)
        }

        override fun onLoginFail(reason: LoginException) {
            // tryOnError rather than onError, so a failure arriving after the Single has already
            // finished or been disposed does not raise an undeliverable error.
            emitter.tryOnError(reason)
        }

        override fun onAuthResFail(reason: LoginException) {
            emitter.tryOnError(reason)
        }

    }

    /**
     * logout
     */
    override fun logout() {
        Logger.info(TAG, "logout")
        getLoginMgr().sendRequest(LoginReqLogout())
    }
    
    

    /**
     * 信用凭证登录
     */
    override fun creditLogin(uid: Long, credit: String?): Single<LoginSuccessEvent> {
        Logger.info(TAG, "creditLogin: uid = $uid")
        // Only whether a credit is present is logged; its value is masked.
        Logger.debug(TAG, "creditLogin: credit = ${if (credit == null) "null" else "***"}")

        return sendRequestOnMainThreadIfNoTimeout("creditLogin") {
            AuthSDK.creditLogin(it, uid, credit)
        }
    }

    /**
     * 第三方授权登录
     */
    override fun thirdPartyLogin(
        openId: String?, accessToken: String,
        source: String, subSource: String,
        appKey: String, oauthType: String
    ): Single<LoginSuccessEvent> {

        Logger.info(TAG, "thirdPartyLogin: openId = $openId," +
                " token = ***," +
                " appKey=${appKey}")

        return sendRequestOnMainThreadIfNoTimeout("thirdPartyLogin") {
            AuthSDK.thirdPartyLogin(
                it, source, subSource,
                accessToken, appKey, openId,
                oauthType
            )
        }
    }

    /**
     * 手机号/邮箱和密码登录
     *
     * @param user 用户输入的帐号信息
     * @param password 密码
     * @param strategy 认证策略
     * @param strategyToken 验证结果
     */
    override fun login(
        user: String,
        password: String,
        strategy: Int,
        strategyToken: String
    ): Single<LoginSuccessEvent> {

        return sendRequestOnMainThreadIfNoTimeout("passwordLogin") {
            AuthSDK.passwordLogin(
                it,
                user, password, strategy, strategyToken
            )
        }
    }

    /**
     * 在主线程发送请求并开始计时，10 秒内无结果则以 LoginTimeout 失败
     */
    private inline fun sendRequestOnMainThreadIfNoTimeout(
        nameInLogger: String,
        crossinline generateRequest: (String) -> AuthBaseReq
    ): Single<LoginSuccessEvent> {

        // Generated once per call, outside create, so resubscribing the returned Single sends a
        // new request that reuses this same context.
        val reqContext = AuthSDK.generateContext()

        return Single.create<LoginSuccessEvent> { emitter ->
            // 监听 reqContext 对应的登录结果并转发给 emitter
            LoginWatcher(emitter, reqContext)
            AuthSDK.sendRequest(generateRequest(reqContext))
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, Single.error(LoginTimeout))
            .doOnSuccess(SuccessLogConsumer(nameInLogger))
            .doOnError { Logger.info(TAG, "$nameInLogger fail: error = $it") }
    }

}
