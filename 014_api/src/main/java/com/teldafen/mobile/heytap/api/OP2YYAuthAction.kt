/*
 * Extends Union2YYAuthAction with logout, access-code bind login and read-only YY login state.
 */
package com.teldafen.mobile.heytap.api

import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction

interface OP2YYAuthAction : Union2YYAuthAction {
    fun logout()
    fun bindLogin(accessCode: String, authCallback: AuthCallback)
    val isYYLogined: Boolean
    val currentYYId: Long?
}
