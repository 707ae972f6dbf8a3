/*
 * Lets verification code resume login with a strategy and token, abort with a reason, or fetch
 * picture and SMS results as Singles.
 */
package com.teldafen.mobile.magnet.core.verify

import android.graphics.Bitmap

import io.reactivex.Single

interface FinishVerifyCallback {
    fun continueLogin(verify: VerifyStrategy, verifyToken: String)
    fun abortLogin(reason: String)
    fun refreshPicCode(): Single<Bitmap>
    fun requestSmsCode(): Single<Boolean>
    fun smsCodeLogin(): Single<Boolean>
}
