/*
 * Turns a privilege reply into UserPrivilegeInfo, copying the level and both flags unchanged.
 */
package com.teldafen.mobile.heytap.privilege.utils

import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeBean
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo

object UserPrivilegeUtil {
    /** 没有 data 时为 null */
    fun beanToInfo(bean: UserPrivilegeBean): UserPrivilegeInfo? =
        bean.data?.let { UserPrivilegeInfo(it.level, it.canEntranceNotify, it.nickNameRed) }
}
