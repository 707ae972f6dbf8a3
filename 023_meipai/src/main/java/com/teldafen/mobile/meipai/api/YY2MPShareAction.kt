package com.teldafen.mobile.meipai.api

import android.app.Activity
import android.content.Intent

/*
  Description: 分享入口供给X端使用
*/
interface YY2MPShareAction {
    /**
     * 显示分享框
     * @param context 主Activity
     * @param info 分享的必要的信息 如 分享链接 分享图片等等
     * @param callback 分享的回调
     */
    fun showShareDialog(context: Activity, info: YYShareInfo, callback: YYShareCallback?, isAnchorMode: Boolean)

    /**
     * Accepts a null Activity.
     */
    fun dismiss(act: Activity?)

    /**
     * Forward the host Activity's onActivityResult here. data may be null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
