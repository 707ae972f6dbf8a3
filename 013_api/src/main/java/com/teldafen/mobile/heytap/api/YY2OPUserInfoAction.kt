/*
 * Callback-based contract: fetch user info, show an edit dialog on a caller-supplied Activity, and
 * query modified info, each answered through its own callback type.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

/**
 * YY提供给OP平台的用户信息接口
 *
 */
interface YY2OPUserInfoAction {

    /**
     * 获取用户信息
     */
    fun getUserInfo(callback: UserInfoCallback)

    /**
     * 展示信息修改弹框
     */
    fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback)

    /**
     * 查询用户修改信息
     */
    fun queryUserModifiedInfo(callback: QueryUserModifiedCallback)

    companion object
}
