/*
 * Logs out of YY; leaveLiveRoom is true when a caller omits it.
 */
package com.teldafen.mobile.vivo.api

/**
 * VV注销
 */
interface VV2YYLogoutAction {
    fun logoutYY(leaveLiveRoom: Boolean = true)
}
