/*
 * Parsed reply. When data is null, UserPrivilegeUtil.beanToInfo yields no UserPrivilegeInfo.
 */
package com.teldafen.mobile.heytap.privilege.info

/**
 * OPPO 返回的特权查询结果：{"code":0,"msg":"","data":{"level":3,"canEntranceNotify":true,"nickNameRed":true}}
 */
data class UserPrivilegeBean(val code: Int, val msg: String?, val data: Data?) {
    data class Data(val level: Int, val canEntranceNotify: Boolean, val nickNameRed: Boolean)
}
