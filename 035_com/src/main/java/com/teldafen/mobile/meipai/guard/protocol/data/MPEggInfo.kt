package com.teldafen.mobile.meipai.guard.protocol.data

/**
 * 守护礼物彩蛋通知
 * @param uid 送出守护礼物的用户
 */
data class MPEggInfo(val mapData: Map<String, String>) {
    val uid = mapData["uid"]
}
