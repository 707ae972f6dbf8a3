/*
 * Starts a start-live permission check for a context and reports the outcome through a
 * GetPermissionListener.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

interface YY2MPStartLivePermissionAction {
    fun checkStartLivePermission(context: Context, listener: GetPermissionListener)
}
