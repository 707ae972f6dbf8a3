/*
 * Bridges the AndroidPermission interface to AndPermission's runtime request, asking for all
 * listed permissions in one request and reporting the result through onPass when granted or onFail
 * when denied.
 */
package com.teldafen.mobile.meipai.permission

import android.content.Context
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.permission.AndroidPermission

@DartsRegister(dependent = AndroidPermission::class)
class AndPermissionProxy : AndroidPermission {

    override fun checkPermission(context: Context, permissions: List<String>, onPass: () -> Unit, onFail: () -> Unit) {
        AndPermission.with(context)
                .runtime()
                .permission(*permissions.toTypedArray())
                .onGranted {
                    onPass()
                }
                .onDenied {
                    onFail()
                }
                .start()
    }
}
