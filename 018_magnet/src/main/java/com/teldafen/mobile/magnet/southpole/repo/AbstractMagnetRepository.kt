/*
 * Base for repositories that use the protocol manager's login module: an auth request is
 * marshalled into a login request and sent, and a watcher stays registered for responses until the
 * Disposable returned for it is disposed.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.yy.udbauth.AuthRequest
import com.yyproto.base.IWatcher
import com.yyproto.outlet.ILogin
import com.yyproto.outlet.IProtoMgr
import com.yyproto.outlet.LoginRequest

import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposable

abstract class AbstractMagnetRepository {

    companion object {
        @JvmStatic
        protected val TAG = "Repo"
    }

    /**
     * Looked up on first use, so the protocol manager is not touched at construction time.
     */
    protected val loginMgr: ILogin by lazy {
        IProtoMgr.instance().login
    }

    /**
     * @param req the request to send
     * @return reqId to id this request
     */
    internal fun sendAuthRequest(req: AuthRequest.AuthBaseReq) : Int {
        val lir = LoginRequest.LoginWithAuthReq()
        lir.mAuthData = req.marshall()
        // The returned id comes from the login module and identifies this request.
        return loginMgr.sendRequest(lir)
    }

    internal fun waitForResponse(watcher: IWatcher) : Disposable = RevokeWatcherDisposable(watcher)
    /**
     * The watcher is registered as soon as this is built; MainThreadDisposable runs onDispose
     * once, on the main thread, even if disposed repeatedly.
     */
    private inner class RevokeWatcherDisposable(val watcher: IWatcher) : MainThreadDisposable() {
        init {
            loginMgr.watch(watcher)
        }
        override fun onDispose() {
            loginMgr.revoke(watcher)
        }
    }
}
