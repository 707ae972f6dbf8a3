/*
 * Contract for querying an anchor's hourly-list status and reading the cached result.
 */
package com.teldafen.mobile.meipai.entrance.hourlist.core

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistStatusRspEvent

interface IMPHourlistCore {
    /** 最近一次查询或广播得到的小时榜状态 */
    val hourlistRsp: HourlistStatusRspEvent?

    fun queryHourListStatus(anchorUid: Long, channelId: Long, version: String, callback: (HourlistStatusRspEvent) -> Unit)
}
