/*
 * Fetches a picture code as a Single, pairing the request and its watcher through one fresh auth
 * context.
 */
package com.teldafen.mobile.magnet.southpole.repo

import android.graphics.Bitmap

import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthSDK

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 请求图形验证码：注册 PicCodeWatcher 后发送请求
 */
internal class RefreshPicCodeSubscriber(
    private val repo: AbstractMagnetRepository,
    private val account: String
) : SingleOnSubscribe<Bitmap> {

    override fun subscribe(emitter: SingleEmitter<Bitmap>) {
        val context = AuthSDK.generateContext()
        // Waiting starts before sending; disposing the Single stops the wait.
        emitter.setDisposable(repo.waitForResponse(VerifyRepositoryImpl.PicCodeWatcher(emitter, context)))
        repo.sendAuthRequest(AuthRequest.RefreshPicReq(account, context))
    }
}
