/*
 * Implements the auth client by validating input, checking the shared login state and then handing
 * each login, SMS or online-info request to the repository as an RxJava Single. Every login result
 * is observed on the Android main thread. It then goes through one shared observer, which turns
 * the event into AuthCallback.onSuccess with uid, ticket and new-user flag, or into onFail with
 * the error message. Password and SMS logins log out any current session first, while credit
 * logins reuse it. Logout clears the repository session and tells the state listener on the main
 * thread.
 */
package com.teldafen.mobile.magnet.core.login

import android.annotation.SuppressLint
import android.os.Looper

import com.teldafen.mobile.magnet.core.MagnetCore
import com.teldafen.mobile.magnet.core.authorize.AuthorizedClient
import com.teldafen.mobile.magnet.core.init.ThirdPartyConfig
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginCreditInvalid
import com.teldafen.mobile.magnet.core.repo.LoginFailed
import com.teldafen.mobile.magnet.core.repo.LoginInfoException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.LoginVerifyFailed
import com.teldafen.mobile.magnet.core.repo.MagnetRepository
import com.teldafen.mobile.magnet.core.state.CrossProcessLoginState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor
import com.teldafen.mobile.magnet.core.state.State
import com.teldafen.mobile.magnet.core.verify.VerifyHandler

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * @description: Auth 客户端的实现
 */
@SuppressLint("CheckResult")
class AuthClientImpl(
        private val magnet: MagnetCore,
        private val state: LoginStateVisitor,
        private val thirdParty: ThirdPartyConfig,
        internal val repo: MagnetRepository,
        private val stateListener: AuthStateListener,
        private val authClient: AuthorizedClient)
    :
            AuthClient {

    companion object {
        private const val TAG = "Auth"
        /**
         * Passed to the repository as oauthType. This value marks the request as carrying an
         * authorization code, while OAUTH_ACCESS_TOKEN marks an SDK access token, as the two login
         * overloads show.
         */
        private const val OAUTH_ACCESS_CODE = "0"
        private const val OAUTH_ACCESS_TOKEN = "1"
    }

    override fun login(code: String,
                       callback: AuthCallback) {
        thirdPartyLogin(null, code, OAUTH_ACCESS_CODE, callback)
    }

    override fun login(openId: String?,
                       accessToken: String,
                       callback: AuthCallback) {
        thirdPartyLogin(openId, accessToken, OAUTH_ACCESS_TOKEN, callback)
    }

    private fun thirdPartyLogin(openId: String?,
                                accessToken: String,
                                oauthType: String,
                                callback: AuthCallback) {
        // 如果已经登录
        val currentState = state.currentState
        // A login without third-party info, or a cross-process login, is kept and reported as
        // success with the current uid, as creditLogin does. Any other login is logged out first.
        if (currentState.isLogin) {
            // 授权登录或跨进程登录状态下不再重复登录
            if (currentState is LoginState && currentState.thirdPartyInfo == null ||
                    currentState is CrossProcessLoginState) {
                // The reported ticket is MagnetCore's web token rather than a fresh login ticket,
                // and isNewUser is always false for a reused session.
                return callback.onSuccess(currentState.currentUid, magnet.getWebToken(), false)
            }
            logout()
        }
        // Source, sub-source and app key come from the third-party config, and the result reaches
        // the callback on the main thread.
        repo.thirdPartyLogin(openId,
                accessToken,
                thirdParty.source.source,
                thirdParty.source.subSource,
                thirdParty.appKey,
                oauthType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authCallbackConsumer(callback))
    }

    /**
     * 使用上次登录的 uid 和 credit 进行登录
     *
     * @param callback
     */
    override fun creditLogin(callback: AuthCallback) {
        // Uses the uid and credit remembered by the state, so a remembered uid of 0 ends in onFail
        // below.
        creditLoginInner(state.lastUid, state.lastCredit, callback)
    }

    /**
     * @param uid           YYUID
     * @param callback      回调
     */
    override fun creditLogin(uid: Long,
                             callback: AuthCallback) {
        // A null credit is passed on to the repository as is.
        creditLoginInner(uid, null, callback)
    }

    /**
     * @param uid           YYUID
     * @param credit        唯一标识码
     * @param callback      回调
     */
    override fun creditLogin(uid: Long,
                             credit: String?,
                             callback: AuthCallback) {
        creditLoginInner(uid, credit, callback)
    }

    private fun creditLoginInner(
            uid: Long,
            credit: String?,
            authCallback: AuthCallback) {
        // Uid 0 is rejected before any state check or network call, reporting LoginCreditInvalid's
        // message.
        if (uid == 0L) {
            authCallback.onFail(LoginCreditInvalid.message)
            return
        }

        // 如果已经登录
        val realState = state.currentState
        // Unlike thirdPartyLogin, any LoginState is reused here, even one with third-party info.
        // The current uid is reported, not the uid passed in, so a request for another uid still
        // gets the current one.
        if (realState is LoginState || realState is CrossProcessLoginState) {
            Logger.info(TAG, "Try to credit login but already login, state = $realState!")
            authCallback.onSuccess(realState.currentUid, magnet.getWebToken(), false)
            return
        }

        repo.creditLogin(uid, credit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authCallbackConsumer(authCallback))
    }

    override fun authorizedLogin(callback: AuthCallback) {
        Logger.info(TAG, "authorizedLogin")
        // The authorization result is turned into a uid/credit pair and then chained straight into
        // repo.creditLogin, skipping the already-logged-in check that creditLoginInner makes.
        authClient.startAuthorized()
                .flatMap {
                    if (it.success) {
                        Single.create<Pair<Long, String>> { emitter ->
                            val json = it.successObj
                            Logger.debug(TAG, "authorizedLogin json = $json")
                            // Reads "credit" and falls back to "token". A null json leaves both
                            // credit and uid null, which fails the check below.
                            val credit = json?.optString("credit", null) ?: json?.optString("token", null)
                            // getLong throws when "uid" is absent, and Single.create routes that
                            // exception to onError, so the callback gets the JSON error message.
                            // For example, {"token":"t","uid":0} passes the credit check but fails
                            // uid > 0.
                            val uid = json?.getLong("uid")
                            if (credit != null && uid != null && uid > 0) {
                                emitter.onSuccess(uid to credit)
                            } else {
                                emitter.onError(LoginFailed("授权登录返回的结果信息缺失"))
                            }
                        }.flatMap {
                            repo.creditLogin(it.first, it.second)
                        }
                    } else {
                        // A failed authorization never reaches the repository; its failReason
                        // becomes the onFail message.
                        Single.error<LoginSuccessEvent>(LoginFailed(it.failReason))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authCallbackConsumer(callback))
    }

    /**
     * Shared by all login paths. Every caller applies observeOn first, so both consumers run on
     * the main thread. onFail may receive null when the error has no message.
     */
    private fun authCallbackConsumer(authCallback: AuthCallback): ConsumerSingleObserver<LoginSuccessEvent> {
        return ConsumerSingleObserver(Consumer {
            val info = it.selfInfo
            authCallback.onSuccess(info.uid, info.ticket, it.isNewUser)
        }, Consumer {
            authCallback.onFail(it.message)
        })
    }

    /**
     * 登出
     */
    override fun logout() {
        // Does nothing when not logged in, so the listener never hears of a logout that did not
        // happen.
        if (state.isLogin) {
            repo.logout()
            // onLogout is main-thread only, so calls from other threads post it there, while
            // repo.logout has already run on the caller's thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                stateListener.onLogout()
            } else {
                AndroidSchedulers.mainThread().scheduleDirect {
                    stateListener.onLogout()
                }
            }
        }
    }

    /**
     * 当前是否登录：是否有效登录
     */
    override fun isLogin(): Boolean = state.isLogin

    /**
     * 当前登录状态的 yyUid
     */
    override fun getUid(): Long = state.currentUid

    /**
     * 获取当前状态
     */
    override fun getCurrentState(): State = state.currentState

    /**
     * The repository call is passed as a lambda so it runs only after the blank checks and any
     * logout in passwordLoginInner.
     */
    override fun passwordLogin(account: String, password: String, callback: AuthCallback) =
            passwordLoginInner(account, password, callback) { repo.login(account, password) }

    /**
     * LoginResponseWatcher reports no further verification for a login, so verify is not consulted.
     */
    override fun passwordLogin(account: String, password: String, verify: VerifyHandler, callback: AuthCallback) =
            passwordLogin(account, password, callback)

    override fun encryptPasswordLogin(account: String, encryptPwd: String, verify: VerifyHandler, callback: AuthCallback) =
            passwordLoginInner(account, encryptPwd, callback) { repo.encryptLogin(account, encryptPwd) }

    /**
     * Being inline, the login lambda is expanded at each call site and is called once, after
     * validation.
     */
    private inline fun passwordLoginInner(account: String, password: String, callback: AuthCallback,
                                          login: () -> Single<LoginSuccessEvent>) {
        if (account.isBlank() || password.isBlank()) {
            callback.onFail("账号或密码为空")
            return
        }
        // An existing session is dropped before the new login, unlike creditLoginInner, which
        // keeps it.
        if (state.isLogin) {
            logout()
        }
        login()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authCallbackConsumer(callback))
    }

    /**
     * 校验短信验证码后登录
     */
    override fun smsCodeLogin(mobile: String, smsCode: String, password: String?, callback: AuthCallback) {
        if (mobile.isBlank() || smsCode.isBlank()) {
            callback.onFail("手机号或验证码为空")
            return
        }
        if (state.isLogin) {
            logout()
        }
        // The code is verified first, and checkSmsUp runs only if that succeeds. A null password
        // is sent as an empty string.
        repo.verifySmsCode(mobile, smsCode)
                .flatMap { repo.checkSmsUp(mobile, password ?: "") }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authCallbackConsumer(callback))
    }

    override fun requestSmsCode(account: String, callback: SmsCodeCallback) {
        // A blank account fails at once with no request.
        if (account.isBlank()) {
            callback.onFail("账号为空")
            return
        }
        repo.requestSmsCode(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { callback.onSuccess(it) }, Consumer { callback.onFail(it.message) })
    }

    override fun verifySmsCode(account: String, smsCode: String, callback: SmsCodeVerifyCallback) {
        if (account.isBlank() || smsCode.isBlank()) {
            // Local validation failures use error code -1, the same code used below for errors
            // that carry no code of their own.
            callback.onFail(-1, "账号或验证码为空")
            return
        }
        repo.verifySmsCode(account, smsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { callback.onSuccess() }, Consumer {
                    // Only LoginVerifyFailed carries an error code; any other error maps to -1.
                    callback.onFail((it as? LoginVerifyFailed)?.errorCode ?: -1, it.message)
                })
    }

    override fun getOnLineInfo(uid: Long, callback: OnLineInfoCallback) {
        // Uids of 0 or below are rejected without a request.
        if (uid <= 0) {
            callback.onFail(-1, "uid非法: uid = $uid")
            return
        }
        repo.requestOnLineLoginInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    callback.onSuccess(it)
                }, Consumer {
                    // LoginInfoException supplies its own code, and anything else becomes -1.
                    val errorCode = when (it) {
                        is LoginInfoException -> it.errorCode
                        else -> -1
                    }
                    callback.onFail(errorCode, it.message)
                })
    }

}
