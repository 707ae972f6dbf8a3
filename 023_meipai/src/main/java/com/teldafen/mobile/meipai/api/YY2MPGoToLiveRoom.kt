package com.teldafen.mobile.meipai.api

import android.content.Context

/*
  Description: 去到直播需要的接口
*/
interface YY2MPGoToLiveRoom {
    /**
     * 用户点击Feed流视频，跳转进入直播房间
     *
     * @param url 跳转使用的URL
     * @param context 使用的根Activity
     *
     */
    fun jumpToLiveRoom(url: String, context: Context)

    /**
     * 用户点击返回按钮，关闭当前直播房间
     */
    fun closeLiveRoom()
}
