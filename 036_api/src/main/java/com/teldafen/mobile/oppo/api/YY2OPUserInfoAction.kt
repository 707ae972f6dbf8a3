package com.teldafen.mobile.oppo.api

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * getUserInfo takes a WeakReference, so the caller must keep the callback alive until it reports.
 */
interface YY2OPUserInfoAction  {

   /**
    * These are key names for the map sent to onGetUserInfo.
    */
   companion object{
       const val YY_UID = "yyUid"
       const val NICK = "nick"
       const val AVATAR = "avatar"
   }

    /**
     * 获取用户信息，需要传入回调
     */
    fun getUserInfo(callback: WeakReference<UserInfoCallback>)

    /**
     * 查询用户修改相关
     * call query result of user info has modified
     * 返回 返回是否用户头像、昵称已经在当前登录账户下修改过的结果
     */
    fun queryUserModifiedInfo(callback: QueryUserModifiedCallback)

    /**
     * 展示弹框进行信息修改
     * 不同账户登录下可以进行修改
     */
    fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback)

}
