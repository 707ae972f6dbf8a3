/*
 * Turns a successful authorization result's JSON into one uid and ticket pair for a Single,
 * emitting LoginFailed when either cannot be used.
 */
package com.teldafen.mobile.magnet.core.login

import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.repo.LoginFailed
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AuthResultSubscriber(private val authResult: AuthorizedResult) : SingleOnSubscribe<Pair<Long, String>> {

    companion object {
        private const val TAG = "Auth"
    }

    override fun subscribe(emitter: SingleEmitter<Pair<Long, String>>) {
        val json = authResult.successObj
        MagnetLog.debug(TAG, "authorizedLogin json = $json")

        // token is read only when the credit lookup yields null; a null JSON object leaves both
        // ticket and uid null.
        val ticket = json?.getString("credit") ?: json?.getString("token")
        val uid = json?.getLong("uid")
        // A uid of zero or below counts as missing, so uid 0 with a valid ticket still fails.
        if (ticket != null && uid != null && uid > 0) {
            emitter.onSuccess(Pair(uid, ticket))
        } else {
            emitter.onError(LoginFailed("授权登录返回的结果信息缺失"))
        }
    }
}
