package com.teldafen.mobile.heytap.privilege.info

/**
 * 当前用户的贵族等级，进直播间时是否发进场通知，以及公屏昵称是否标红。
 */
data class UserPrivilegeInfo(val level: Int, val canEntranceNotify: Boolean, val nickNameRed: Boolean = false)
