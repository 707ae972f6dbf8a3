package com.teldafen.mobile.vivo.api

import android.content.Context

/**
 * 权限申请
 */
interface YY2VVPermissionAction {
    /**
     * 检查权限申请，并弹出框
     */
    fun checkPermission(
        context: Context,
        permissions: List<String>,
        onPass: () -> Unit = {},
        onFail: () -> Unit = {}
    )
}
