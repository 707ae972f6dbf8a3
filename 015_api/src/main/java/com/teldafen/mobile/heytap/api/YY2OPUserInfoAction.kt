/*
 * Fetches user info, queries modifications and shows an edit dialog, each through its own
 * callback; companion constants hold the yyUid, nick and avatar names.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

interface YY2OPUserInfoAction{

    fun getUserInfo(callback: UserInfoCallback)
    fun queryUserModifiedInfo(callback: QueryUserModifiedCallback)
    fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback)


    companion object{
        const val YY_UID = "yyUid"
        const val NICK = "nick"
        const val AVATAR = "avatar"
    }

}
