package com.teldafen.mobile.heytap.privilege.info

/**
 * 当前用户的贵族等级，以及进直播间时是否发进场通知。
 */
data class UserPrivilegeInfo(val level: Int, val canEntranceNotify: Boolean)
