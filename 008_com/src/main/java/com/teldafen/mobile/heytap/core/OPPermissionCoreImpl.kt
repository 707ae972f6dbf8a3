/*
 * Checks permissions without ever requesting them: onPass runs only when every listed permission
 * is already granted, and otherwise onFail runs.
 */
package com.teldafen.mobile.heytap.core

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.permission.AndroidPermission

/**
 * OPPO 直播间的权限 core：只检查已授予的权限，不在直播间里申请。
 */
@DartsRegister(dependent = AndroidPermission::class)
class OPPermissionCoreImpl : AndroidPermission {
    override fun checkPermission(context: Context, permissions: List<String>, onPass: () -> Unit, onFail: () -> Unit) {
        // all is true for an empty list, so asking for no permissions calls onPass.
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) onPass() else onFail()
    }
}
