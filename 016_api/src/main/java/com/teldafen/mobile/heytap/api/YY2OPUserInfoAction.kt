/*
 * Declares user-info operations (fetching, showing an edit dialog on an Activity, querying
 * modifications), each answering through its callback.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

interface YY2OPUserInfoAction {
    fun getUserInfo(callback: UserInfoCallback)

    fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback)

    fun queryUserModifiedInfo(callback: QueryUserModifiedCallback)

    companion object
}
