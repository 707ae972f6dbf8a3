package com.teldafen.mobile.meipai.fansclub.event

/**
 * 观众是否开通某个粉丝团
 */
data class FansClubUserOpenEvent(
    val result: Int,
    val retMsg: String,
    val status: Int,
    val expire: Long,
    val medal: String,
    val level: Int,
    val clubName: String,
    val url: String,
    val opt: Int,
    val extend: MutableMap<String, String>
)
