/*
 * Implements the login API by checking the session's current state, sending a repository request
 * as an RxJava Single, and delivering the result on the Android main thread to the caller's
 * LoginCallback. Plain and source logins report an existing valid session as success instead of
 * requesting again, password login logs out first, and credit logins reuse any logged-in or
 * anonymous state. Authorized login fetches an authorization, extracts uid and ticket, then credit
 * logs in. Logout notifies the LoginListener on the main thread.
 */
package com.teldafen.mobile.magnet.core.login

import android.annotation.SuppressLint
import android.os.Looper
import com.teldafen.mobile.magnet.core.Magnet
import com.teldafen.mobile.magnet.core.authorize.Authorizer
import com.teldafen.mobile.magnet.core.init.SourceProvider
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.repo.LoginCreditInvalid
import com.teldafen.mobile.magnet.core.repo.LoginInfoException
import com.teldafen.mobile.magnet.core.repo.LoginRepository2
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.LoginFailed
import com.teldafen.mobile.magnet.core.state.AnonymousLoginState
import com.teldafen.mobile.magnet.core.state.LoggedInState
import com.teldafen.mobile.magnet.core.state.LoginEvent
import com.teldafen.mobile.magnet.core.state.LoginSession
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver

@SuppressLint("CheckResult")
internal class LoginServiceImpl(
    private val context: Magnet,
    private val session: LoginSession,
    private val sourceProvider: SourceProvider,
    private val repository: LoginRepository2,
    private val listener: LoginListener,
    private val authorizer: Authorizer,
) : LoginService {

    companion object {
        private const val TAG = "Auth"

        /**
         * Mode flag passed to repository.login: login sends "0", loginWithSource sends "1".
         */
        private const val MODE_PLAIN         = "0"
        private const val MODE_WITH_SOURCE  = "1"
    }

    override fun login(account: String, callback: LoginCallback) {
        loginInternal(null, account, MODE_PLAIN, callback)
    }

    override fun loginWithSource(extra: String?, account: String, callback: LoginCallback) {
        loginInternal(extra, account, MODE_WITH_SOURCE, callback)
    }

    /**
     * A LoggedInState with no failure, or an AnonymousLoginState, ends here with isNewUser false;
     * any other state whose isLogin() is true has logout() called before a fresh request is sent.
     */
    private fun loginInternal(extra: String?, account: String, mode: String, callback: LoginCallback) {
        session.currentState().apply {
            if (isLogin()) {
                // A LoggedInState whose failure() is non-null does not count, so it falls through
                // to logout and a new login.
                val isLogged = (this is LoggedInState) && failure() == null
                val isAnon = this is AnonymousLoginState
                // 已处于实名或匿名登录状态时不重复登录，否则先注销
                if (isLogged || isAnon) {
                    // Reports the current session as a success without sending a request.
                    callback.onSuccess(uid(), context.ticket(), false)
                    return
                }
                logout()
            }
        }

        // Sends the provider's current source pair plus its separate sub-source, read at call
        // time.
        repository.login(extra, account,
            sourceProvider.source.source,
            sourceProvider.source.subSource,
            sourceProvider.subSource, mode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createObserver(callback))
    }

    override fun autoLogin(callback: LoginCallback) {
        // A stored uid of 0 makes creditLoginInternal fail at once without a request.
        creditLoginInternal(session.storedUid(), session.storedTicket(), callback)
    }

    override fun creditLoginByUid(uid: Long, callback: LoginCallback) {
        creditLoginInternal(uid, null, callback)
    }

    override fun creditLogin(uid: Long, ticket: String, callback: LoginCallback) {
        creditLoginInternal(uid, ticket, callback)
    }

    private fun creditLoginInternal(yyUid: Long, ticket: String?, callback: LoginCallback) {
        // Only exactly 0 is rejected here; a negative uid still reaches the repository.
        if (yyUid == 0L) {
            callback.onFail(LoginCreditInvalid.message)
            return
        }
        session.currentState().apply {
            // Unlike loginInternal, a LoggedInState with a failure still counts as logged in and
            // skips the request.
            if (this !is LoggedInState && this !is AnonymousLoginState) {
                repository.creditLogin(yyUid, ticket)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createObserver(callback))
            } else {
                MagnetLog.info(TAG, "Try to credit login but already login, state = ${this}!")
                callback.onSuccess(uid(), context.ticket(), false)
            }
        }
    }

    override fun authorizedLogin(callback: LoginCallback) {
        MagnetLog.info(TAG, "authorizedLogin")
        // A failed authorization becomes LoginFailed carrying its reason, so every failure reaches
        // the callback through the same observer.
        authorizer.fetchAuthorization()
            .flatMap { authResult ->
                if (authResult.success) {
                    // Emits uid and ticket from the JSON, then the credit login request supplies
                    // the final LoginSuccessEvent.
                    Single.create(AuthResultSubscriber(authResult))
                        .flatMap {
                            repository.creditLogin(it.first, it.second)
                        }
                } else {
                    Single.error(LoginFailed(authResult.failReason))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createObserver(callback))
    }

    /**
     * Success passes uid, ticket and isNewUser from the event's selfInfo; any error passes only
     * its message, which can be null.
     */
    private fun createObserver(callback: LoginCallback): ConsumerSingleObserver<LoginSuccessEvent> {
        return ConsumerSingleObserver(
            Consumer { callback.onSuccess(it.selfInfo.uid(), it.selfInfo.ticket(), it.isNewUser) },
            Consumer { callback.onFail(it.message) })
    }

    override fun logout() {
        // When no session is logged in, nothing happens, not even onLogout.
        if (session.isLoggedIn()) {
            repository.logout()
            // repository.logout runs on the calling thread, but onLogout is always delivered on
            // the main thread, directly when already there, otherwise posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onLogout()
            } else {
                AndroidSchedulers.mainThread().scheduleDirect({
                    listener.onLogout()
                })
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        return session.isLoggedIn()
    }

    override fun getLoginUid(): Long {
        return session.loginUid()
    }

    override fun getLoginState(): LoginEvent {
        return session.currentState()
    }

    override fun loginWithPassword(account: String, password: String, callback: LoginCallback) {

        // A whitespace-only account or password also fails, without any request.
        if (account.isBlank() || password.isBlank()) {
            callback.onFail("账号或密码为空")
            return
        }

        // An existing login is replaced rather than reused, unlike plain and credit logins.
        if (session.isLoggedIn()) {
            logout()
        }

        repository.passwordLogin(account, password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createObserver(callback))
    }

    override fun fetchLoginInfo(uid: Long, callback: LoginInfoCallback) {

        // Example: uid = -5 reports onFail(-1, ...) without a request.
        if (uid <= 0) {
            callback.onFail(-1, "uid非法: uid = $uid")
            return
        }

        repository.fetchLoginInfo(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                callback.onSuccess(it)
            }, Consumer {
                // Any error other than LoginInfoException reports -1; a LoginInfoException reports
                // its own errorCode.
                var errorCode = -1
                if (it is LoginInfoException) {
                    errorCode = it.errorCode
                }
                callback.onFail(errorCode, it.message)
            })
    }
}
