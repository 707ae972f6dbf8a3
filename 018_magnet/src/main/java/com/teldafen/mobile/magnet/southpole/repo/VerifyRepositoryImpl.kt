/*
 * Wraps the auth SDK's asynchronous picture-code, SMS-code, SMS-verification and SMS-up check
 * requests as RxJava Singles. Each public method builds a Single from a subscriber and subscribes
 * on the Android main thread. If no result arrives within 10 seconds, the Single fails with
 * LoginVerifyFailed code -1. The nested watchers receive SDK events and keep only the event type
 * and context string belonging to their request. They then map the event's uiAction onto success
 * or error of the emitter they were given.
 */
package com.teldafen.mobile.magnet.southpole.repo

import android.graphics.Bitmap

import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginNextVerify
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.LoginVerifyFailed
import com.teldafen.mobile.magnet.core.repo.VerifyRepository
import com.teldafen.mobile.magnet.core.verify.toVerifyList
import com.yy.udbauth.AuthEvent.AuthBaseEvent
import com.yy.udbauth.AuthEvent.RefreshPicEvent
import com.yy.udbauth.AuthEvent.SendSmsEvent
import com.yy.udbauth.AuthEvent.VerifySmsCodeEvent
import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class VerifyRepositoryImpl : AbstractMagnetRepository(), VerifyRepository {

    /**
     * When 10 seconds pass without a result, timeout disposes the upstream and switches to the
     * error Single. A late SDK answer is then dropped, and the subscriber sees
     * LoginVerifyFailed(-1, timeout message).
     */
    override fun refreshPicCode(account: String): Single<Bitmap> {
        return Single.create<Bitmap>(RefreshPicCodeSubscriber(this, account))
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10L, TimeUnit.SECONDS,
                Single.error<Bitmap>(LoginVerifyFailed(-1, "\u8bf7\u6c42\u8d85\u65f6")))
    }

    override fun requestSmsCode(account: String): Single<Boolean> {
        return Single.create<Boolean>(RequestSmsCodeSubscriber(this, account))
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10L, TimeUnit.SECONDS,
                Single.error<Boolean>(LoginVerifyFailed(-1, "\u8bf7\u6c42\u8d85\u65f6")))
    }

    override fun verifySmsCode(account: String, smsCode: String): Single<Boolean> {
        return Single.create<Boolean>(SingleOnSubscribe { emitter ->
            Logger.info(TAG, "requestSmsCode account = $account")
            // A fresh context per call is what the watcher compares against, so events from other
            // in-flight verify requests are ignored.
            val context = AuthSDK.generateContext()
            // Register the watcher before sending so the response event is not missed
            emitter.setDisposable(waitForResponse(VerifySmsCodeWatcher(emitter, context)))
            // The emitter's disposable is set before this send, so disposing the Single, including
            // through the timeout, also disposes the handle returned by waitForResponse.
            sendAuthRequest(AuthRequest.VerifySmsCodeReq(account, smsCode, context))
        })
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10L, TimeUnit.SECONDS,
                Single.error<Boolean>(LoginVerifyFailed(-1, "\u8bf7\u6c42\u8d85\u65f6")))
    }

    /**
     * Uses the same 10-second timeout and error code -1 as the other requests.
     */
    override fun checkSmsUp(account: String, password: String): Single<LoginSuccessEvent> {
        return Single.create<LoginSuccessEvent>(CheckSmsUpSubscriber(this, account, password))
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10L, TimeUnit.SECONDS,
                Single.error<LoginSuccessEvent>(LoginVerifyFailed(-1, "\u8bf7\u6c42\u8d85\u65f6")))
    }

    internal class PicCodeWatcher(
        val emitter: SingleEmitter<Bitmap>,
        val context: String
    ) : AbstractWatcher() {
        override fun onAuthBaseEvent(evt: AuthBaseEvent) {
            // Events of other types, or RefreshPicEvents for another context, are silently
            // skipped, and the emitter stays pending.
            if (evt is RefreshPicEvent && evt.context == context) {
                // uiAction 0 yields the bitmap. Any other value fails with the event's own errCode
                // and description.
                if (evt.uiAction == 0) {
                    emitter.onSuccess(evt.pictureCodeBitmap)
                } else {
                    emitter.onError(LoginVerifyFailed(evt.errCode, evt.description))
                }
            }
        }
    }

    internal class SmsCodeWatcher(
        val emitter: SingleEmitter<Boolean>,
        val context: String
    ) : AbstractWatcher() {
        override fun onAuthBaseEvent(evt: AuthBaseEvent) {
            if (evt is SendSmsEvent && evt.context == context) {
                when (evt.uiAction) {
                    0 -> {
                        Logger.info(AbstractMagnetRepository.TAG, "send sms success, isUserExist = ${evt.isUserExist}")
                        // The success value is isUserExist, not whether the SMS was sent. A false
                        // here still means the send succeeded.
                        emitter.onSuccess(evt.isUserExist)
                    }
                    // uiAction 2 is reported through LoginNextVerify, carrying nextVerifies
                    // converted by toVerifyList, rather than through LoginVerifyFailed. Callers
                    // can therefore distinguish a further verification step from a plain failure.
                    2 -> {
                        val nextVerify = evt.nextVerifies.toVerifyList()
                        Logger.error(AbstractMagnetRepository.TAG, "send sms error, next verify = $nextVerify")
                        emitter.onError(LoginNextVerify(evt.description, nextVerify))
                    }
                    else -> {
                        Logger.error(AbstractMagnetRepository.TAG, "send sms error = ${evt.errCode}, ${evt.description}")
                        emitter.onError(LoginVerifyFailed(evt.errCode, evt.description))
                    }
                }
            }
        }
    }

    internal class VerifySmsCodeWatcher(
        val emitter: SingleEmitter<Boolean>,
        val context: String
    ) : AbstractWatcher() {
        override fun onAuthBaseEvent(evt: AuthBaseEvent) {
            if (evt is VerifySmsCodeEvent && evt.context == context) {
                when (evt.uiAction) {
                    0 -> {
                        Logger.info(AbstractMagnetRepository.TAG, "verify sms success")
                        // On success the value is always true. Every failure goes through onError,
                        // so this watcher never emits false.
                        emitter.onSuccess(true)
                    }
                    else -> {
                        Logger.error(AbstractMagnetRepository.TAG, "verify sms error = ${evt.errCode}, ${evt.description}")
                        emitter.onError(LoginVerifyFailed(evt.errCode, evt.description))
                    }
                }
            }
        }
    }
}
