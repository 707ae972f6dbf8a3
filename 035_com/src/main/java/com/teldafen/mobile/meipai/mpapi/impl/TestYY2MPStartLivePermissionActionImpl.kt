/*
 * Checks camera permission and then microphone permission before a live start, and reports the
 * outcome to a GetPermissionListener. Each check completes at once if AndPermission reports the
 * permission as already granted. Otherwise it becomes a Completable built from an OnSubscribe
 * object. andThen runs the microphone check only after the camera check completes, and an error
 * from either check skips the rest.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.Manifest
import android.content.Context
import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Completable

class TestYY2MPStartLivePermissionActionImpl : YY2MPStartLivePermissionAction {
    companion object {
        private const val TAG = "TestYY2MPStartLivePermissionActionImpl"
    }

    override fun checkStartLivePermission(context: Context, listener: GetPermissionListener) {
        // subscribe takes an Action for completion and a Consumer for errors:
        // StartLivePermissionAction handles success, and StartLivePermissionConsumer gets any
        // error along with the context.
        checkCameraPermission(context)
                .andThen(checkMicPermission(context))
                .subscribe(
                        StartLivePermissionAction(listener),
                        StartLivePermissionConsumer(context, listener)
                )
    }

    private fun checkCameraPermission(context: Context): Completable {
        return if (AndPermission.hasPermissions(context, Manifest.permission.CAMERA)) {
            Completable.complete()
        } else {
            // Completable.create defers the request until the chain is subscribed.
            Completable.create(CameraPermissionOnSubscribe)
        }
    }

    private fun checkMicPermission(context: Context): Completable {
        return if (AndPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            Completable.complete()
        } else {
            Completable.create(MicPermissionOnSubscribe)
        }
    }
}
