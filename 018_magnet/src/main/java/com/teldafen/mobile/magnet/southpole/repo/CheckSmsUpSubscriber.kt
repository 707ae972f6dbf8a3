/*
 * Runs one SMS-check login as a Single. A new auth context ties the request to its watcher.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 短信校验通过后登录（新号码以此密码注册）；空密码不修改密码
 */
internal class CheckSmsUpSubscriber(
    private val repo: AbstractMagnetRepository,
    private val account: String,
    private val password: String
) : SingleOnSubscribe<LoginSuccessEvent> {

    override fun subscribe(emitter: SingleEmitter<LoginSuccessEvent>) {
        val context = AuthSDK.generateContext()
        // The watcher is registered before the request goes out, so it is already waiting for the
        // reply; disposing the Single disposes the wait.
        emitter.setDisposable(repo.waitForResponse(LoginRepositoryImpl.LoginWatcher(emitter, context)))
        val passwordSha1 = if (password.isEmpty()) "" else AuthSDK.getPasswdSha1(password)
        repo.sendAuthRequest(AuthRequest.CheckSmsUpReq(account, passwordSha1, context))
    }
}
