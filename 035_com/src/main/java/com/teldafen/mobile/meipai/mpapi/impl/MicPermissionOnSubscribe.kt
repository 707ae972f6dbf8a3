/*
 * Completable source requesting RECORD_AUDIO through the shared requestPermission helper:
 * completes on grant, fails on denial.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.Manifest
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal object MicPermissionOnSubscribe : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) = requestPermission(Manifest.permission.RECORD_AUDIO, emitter)
}
