package com.teldafen.mobile.meipai.entrance.fanlist.core

interface IMPFanlistCore {
    /**
     * 粉丝榜页面地址
     * @param from 1 美拍调用, 2 直播结束页
     */
    fun constructEntranceUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean, from: Int): String
}
