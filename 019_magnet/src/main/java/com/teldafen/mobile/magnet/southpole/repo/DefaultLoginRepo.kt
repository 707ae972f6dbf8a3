/*
 * Implements LoginRepository on top of BaseLoginRepo. Each login returns a Single that subscribes
 * on the Android main thread, registers a LoginEmitterListener and then sends one AuthRequest, all
 * keyed by a request context from AuthSDK.ckpz(). The first success or failure completes the
 * Single; after 10 seconds without one it fails with LoginTimeout. Disposing the emitter, on
 * completion, cancellation or timeout, removes the listener through the Disposable from
 * registerListener. Logout only sends thi.tif().
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginRepository
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.LoginTimeout
import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.thi
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DefaultLoginRepo : BaseLoginRepo(), LoginRepository {

    override fun accountLogin(uid: String, password: String): Single<LoginSuccessEvent> {
        // The password is passed through AuthSDK.ckqa before it goes into the LoginReq, with 0 and
        // an empty string as the other fixed arguments.
        return startLogin("passwordLogin") { context ->
            AuthRequest.LoginReq(uid, AuthSDK.ckqa(password), 0, "", context)
        }
    }

    override fun thirdPartyLogin(
        partnerUid: String?,
        tokenId: String,
        openId: String,
        token: String,
        thirdAppKey: String,
        oauthType: String
    ): Single<LoginSuccessEvent> {
        MagnetLog.info(repoTag, "thirdPartyLogin: openId = $partnerUid, token = *** , appKey=$thirdAppKey")
        val methodName = "thirdPartyLogin"
        // The context is taken when the Single is built, not per subscription, so resubscribing
        // the same Single reuses it.
        val reqContext = AuthSDK.ckpz()
        // Same chain as startLogin, except that ThirdPartyLoginSubscriber builds and sends the
        // request.
        return Single.create(ThirdPartyLoginSubscriber(this, reqContext, openId, token,
            thirdAppKey, oauthType, tokenId, partnerUid))
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, Single.error(LoginTimeout))
            .doOnSuccess { MagnetLog.info(repoTag, "$methodName success: args = $it") }
            .doOnError { MagnetLog.error(repoTag, "$methodName fail: error = $it") }
    }

    override fun creditLogin(uid: Long, credit: String?): Single<LoginSuccessEvent> {
        MagnetLog.info(repoTag, "creditLogin: uid = $uid")
        // The credit value itself never reaches the log; only whether it is null.
        MagnetLog.debug(repoTag, "creditLogin: credit = ${if (credit == null) "null" else "***"}")
        val methodName = "creditLogin"
        val reqContext = AuthSDK.ckpz()
        return Single.create(CreditLoginSubscriber(this, reqContext, credit, uid))
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, Single.error(LoginTimeout))
            .doOnSuccess { MagnetLog.info(repoTag, "$methodName success: args = $it") }
            .doOnError { MagnetLog.error(repoTag, "$methodName fail: error = $it") }
    }

    /** 退出登录 */
    override fun logout() {
        MagnetLog.info(repoTag, "logout")
        // No listener is registered here, so nothing reports whether logout succeeded.
        loginMgr.dkrp(thi.tif())
    }

    /** 发送登录请求到服务器，并等待服务器事件返回
     * @param logPrefix Logcat打印的方法名
     * @param buildRequest 根据请求上下文构建登录请求体
     * @return [Single]
     *   - 如果用户登录成功，返回一个[LoginSuccessEvent]
     *   - 用户登录失败，返回一个[LoginException]
     *   - 10秒内没有结果，返回[LoginTimeout]
     * */
    private fun startLogin(logPrefix: String, buildRequest: (String) -> AuthRequest.AuthBaseReq):
            Single<LoginSuccessEvent> {
        val reqContext = AuthSDK.ckpz()
        // Registering before sending means a response arriving during sendRequest still reaches
        // the emitter.
        return Single.create<LoginSuccessEvent> { emitter ->
            emitter.setDisposable(registerListener(LoginEmitterListener(emitter, reqContext)))
            sendRequest(buildRequest(reqContext))
        }.subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, Single.error(LoginTimeout))
            .doOnSuccess { MagnetLog.info(repoTag, "$logPrefix success: args = $it") }
            .doOnError { MagnetLog.error(repoTag, "$logPrefix fail: error = $it") }
    }

    /**
     * Bridges AuthWatcher callbacks for one request context into a Single emitter. Failures use
     * tryOnError, so one arriving after the Single has finished or been disposed is dropped
     * instead of reaching RxJava's global error handler.
     */
    internal class LoginEmitterListener(
        private val emitter: SingleEmitter<LoginSuccessEvent>, context: String) : AuthWatcher(context) {

        override fun onLoginSucceeded(event: LoginSuccessEvent) {
            emitter.onSuccess(event)
        }

        override fun onLoginFailed(e: LoginException) {
            emitter.tryOnError(e)
        }

        override fun onConnectFailed(e: LoginException) {
            emitter.tryOnError(e)
        }
    }
}
