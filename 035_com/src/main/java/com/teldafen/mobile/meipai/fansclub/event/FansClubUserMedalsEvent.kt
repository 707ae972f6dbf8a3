package com.teldafen.mobile.meipai.fansclub.event

/**
 * 获取个人粉丝团列表的 event
 */
data class FansClubUserMedalsEvent(
    val result: Int, val retmsg: String, val end: Int, val help: String, val medals: MutableList<MutableMap<String, String>>, val tips: MutableList<String>, val extend: MutableMap<String, String>
)
