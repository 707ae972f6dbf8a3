/*
 * Starts an SMS code request and completes the Single through the watcher when the response
 * arrives. Both the watcher and the request get the same generated context, which lets the watcher
 * match this request's response.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 请求短信验证码：注册 SmsCodeWatcher 后发送请求
 */
internal class RequestSmsCodeSubscriber(
    private val repo: AbstractMagnetRepository,
    private val account: String
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val context = AuthSDK.generateContext()
        // Tying the wait's disposable to the emitter stops the wait when the subscriber disposes.
        emitter.setDisposable(repo.waitForResponse(VerifyRepositoryImpl.SmsCodeWatcher(emitter, context)))
        repo.sendAuthRequest(AuthRequest.SendSmsReq(account, context))
    }
}
