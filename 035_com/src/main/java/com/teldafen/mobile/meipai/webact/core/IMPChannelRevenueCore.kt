/*
 * Contract for the channel revenue service: attach or detach the MPWebViewController, clear stored
 * contest data, and request one channel's revenue activities.
 */
package com.teldafen.mobile.meipai.webact.core

import com.teldafen.mobile.meipai.webact.MPWebViewController

/**
 * 频道营收活动：查询频道的活动、接收活动透传消息，交给当前直播间的活动面板 [MPWebViewController]
 */
interface IMPChannelRevenueCore {

    fun setMPWebviewController(controller: MPWebViewController)

    fun removeMPWebviewController()

    /** 清除 PK 赛（竞争类）活动的数据 */
    fun clearMPCompet()

    /** 清除团战活动的数据 */
    fun clearMPTeamCompet()

    /**
     * 查询频道当前是否有营收活动，有则打开活动面板
     * @param type 0 频道活动
     */
    fun reqMPIsChannelRevenueActShow(topSid: Long, subSid: Long, type: Int)
}
