/*
 * Pre-start-live check against Magnet.getOnLineInfo for the current uid. preCheck wraps the
 * callback in a Single: more than one online item ends it with MultiLoginException carrying the
 * info, and any other outcome, including a failed query, succeeds with true. onStartLiveFail later
 * recognizes that exception and hands its info to MPMultiLoginChecker.multiLoginAction.
 */
package com.teldafen.mobile.meipai.login

import com.teldafen.mobile.magnet.core.login.OnLineInfoCallback
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.mobile.util.log.MLog
import io.reactivex.Single

/**
 * 开播前检查：当前账号已在其他设备登录时不能开播，由 MPMultiLoginChecker 提示
 */
class MPAnchorMultiLoginChecker : StartLiveCheckCore {

    /**
     * Carries the OnLineInfo so onStartLiveFail can pass it on without querying again.
     */
    class MultiLoginException(val info: OnLineInfo) : RuntimeException("multi login: $info")

    override fun preCheck(): Single<Boolean> = Single.create { emitter ->
        Magnet.getOnLineInfo(LoginUtil.getUid(), object : OnLineInfoCallback {
            override fun onSuccess(info: OnLineInfo) {
                if (info.onLineItems.size > 1) emitter.onError(MultiLoginException(info)) else emitter.onSuccess(true)
            }

            // A failed query does not block starting: it is logged and treated as a pass.
            override fun onFail(errorCode: Int, errorMsg: String?) {
                MLog.error(TAG, "getOnLineInfo failed: code = $errorCode, msg = $errorMsg")
                emitter.onSuccess(true)
            }
        })
    }

    override fun onStartLiveFail(e: Throwable): Boolean {
        // Other errors return false, so they are not claimed as handled here; true means this
        // checker acted on it.
        if (e !is MultiLoginException) return false
        MPMultiLoginChecker.multiLoginAction(e.info)
        return true
    }

    companion object {
        private const val TAG = "MPAnchorMultiLoginChecker"
    }
}
