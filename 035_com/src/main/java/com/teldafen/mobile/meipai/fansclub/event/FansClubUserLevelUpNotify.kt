package com.teldafen.mobile.meipai.fansclub.event

/**
 * 粉丝团升级通知
 */
data class FansClubUserLevelUpNotify(val uid: Long, val level: Int, val msg: String, val extend: Map<String, String>)
