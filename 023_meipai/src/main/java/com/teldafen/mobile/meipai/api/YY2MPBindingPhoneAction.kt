package com.teldafen.mobile.meipai.api

import android.app.Activity

/*
  Description: 美拍端提供的手机号绑定状态与绑定入口
*/
interface YY2MPBindingPhoneAction {
    /**
     * 返回当前账号是否已绑定手机号
     */
    fun isUserBindingPhone(): Boolean

    /**
     * 打开绑定手机号页面
     */
    fun onUIBindingPhone(activity: Activity)
}
