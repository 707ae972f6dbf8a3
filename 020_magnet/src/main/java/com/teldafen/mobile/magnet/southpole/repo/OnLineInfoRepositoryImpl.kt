/*
 * Requests, through the UDB auth SDK, the list of places a uid is logged in, as a Single. Each
 * call makes a fresh request context, starts waiting with a watcher bound to it, and only then
 * sends the request. The watcher completes the Single from the matching response event.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.init.UdbConfig
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginInfoException
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.core.repo.OnLineInfoRepository
import com.yy.udbauth.AuthEvent
import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class OnLineInfoRepositoryImpl(private val udbConfig: UdbConfig)
    : AbstractMagnetRepository(), OnLineInfoRepository {

    override fun requestOnLineLoginInfo(uid: Long): Single<OnLineInfo> {
        // The create block runs on the main thread; if no result arrives within 10 seconds, the
        // Single fails with a LoginInfoException carrying code -1.
        return Single
            .create<OnLineInfo> { emitter ->
                // 发起请求，设置清理
                val authContext = AuthSDK.generateContext()
                // 设置回调
                val watcher = LoginInfoWatcher(emitter, authContext)
                val disposable = waitForResponse(watcher)
                // Binding the wait's disposable to the emitter releases it when the Single ends or
                // is disposed, timeout included.
                emitter.setDisposable(disposable)
                // 请求该 uid 的多端登录列表.
                sendAuthRequest(AuthRequest.GetMultiLoginListReq(authContext, uid.toString(), udbConfig.loginInfoAppid))
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, Single.error(LoginInfoException(-1, "请求超时")))
    }

    private class LoginInfoWatcher(
        private val emitter: SingleEmitter<OnLineInfo>,
        private val context: String
    ) : AbstractWatcher() {
        override fun onAuthBaseEvent(evt: AuthEvent.AuthBaseEvent) {
            // Events for other requests carry a different context and are ignored, so concurrent
            // calls don't complete each other's Singles.
            if (evt is AuthEvent.GetMultiOnlineListEvent && evt.context == context) {
                val errorCode = evt.errCode // 结果
                val onLineInfo = OnLineInfo(evt.onlineItems) // 信息
                Logger.info(TAG, "GetMultiOnlineListEvent: errorCode = $errorCode, loginInfo = $onLineInfo")
                // Any non-zero code fails the Single, and the error message still includes the
                // returned items.
                if (errorCode == 0) {
                    // 拿到登录列表
                    emitter.onSuccess(onLineInfo)
                } else {
                    emitter.onError(LoginInfoException(errorCode, "GetMultiOnlineList error. info = $onLineInfo"))
                }
            }
        }
    }
}
