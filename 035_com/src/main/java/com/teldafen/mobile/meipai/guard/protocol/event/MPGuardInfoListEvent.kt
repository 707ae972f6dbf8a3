package com.teldafen.mobile.meipai.guard.protocol.event

import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo

/**
 * 守护列表事件
 * @param result        结果码，-1 表示请求失败
 * @param count         守护总数
 * @param guardInfoList 本页的守护信息
 * @param userGuardInfo 登录用户的守护信息
 */
class MPGuardInfoListEvent(val result: Int, val count: Int, guardInfoList: List<Map<String, String>>, userGuardInfo: Map<String, String>) {

    val guardInfoList = guardInfoList.map { MPUserGuardInfo(it) }

    val myGuardInfo = MPMyGuardInfo(userGuardInfo)
}
