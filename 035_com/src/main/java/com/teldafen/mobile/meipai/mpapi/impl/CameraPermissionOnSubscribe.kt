/*
 * Adapts AndPermission runtime requests to an RxJava Completable: this object requests CAMERA, and
 * requestPermission maps a grant to onComplete and a denial to onError with SecurityException.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.Manifest
import com.yanzhenjie.permission.AndPermission
import com.yy.mobile.config.BasicConfig
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal object CameraPermissionOnSubscribe : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) = requestPermission(Manifest.permission.CAMERA, emitter)
}

/**
 * 申请一个运行时权限：同意则完成，拒绝则以 SecurityException 结束
 */
internal fun requestPermission(permission: String, emitter: CompletableEmitter) {
    // Uses the application context from BasicConfig, so callers need no Activity; the request
    // starts as soon as the Completable is subscribed.
    AndPermission.with(BasicConfig.getInstance().appContext)
            .runtime()
            .permission(permission)
            .onGranted { emitter.onComplete() }
            .onDenied { emitter.onError(SecurityException("$permission denied")) }
            .start()
}
