package com.teldafen.mobile.meipai.api

import android.content.Context

/*
  Description: 需要在WebBank上传照片的入口供给X端使用
*/
interface YY2MPVerifiedAction {
    /**
     *  需要在WebBank上传照片的入口
     *  @param context Activity
     *  @param callback WebBank上传照片之后的回调信息
     */
    fun showVerifiedActivity(context: Context, callback: YYVerifiedCallback?)

    /**
     * 返回账号是否已认证
     */
    fun isVerifiedAccount(): Boolean
}
