/*
 * Returns user info as a string-to-string map, with key name constants held in the companion.
 */
package com.teldafen.mobile.oppo.api

interface YY2OPUserInfoAction {
    fun getUserInfo(): Map<String, String>

    companion object {
        const val YY_UID = "yyUid"
        const val NICK = "nick"
        const val AVATAR = "avatar"
    }
}
