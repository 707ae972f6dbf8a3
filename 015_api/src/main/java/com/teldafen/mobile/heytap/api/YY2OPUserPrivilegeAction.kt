package com.teldafen.mobile.heytap.api

/**
 * requestUserPrivilege allows a null callback to ignore the result; queryUserInfo requires one.
 */
interface YY2OPUserPrivilegeAction {

    /**
     * 查询用户是否拥有新用户礼包特权
     *
     * @param privilegeCallback 查询结果回调
     */
    fun queryUserInfo(privilegeCallback: IUserPrivilegeCallback)

    /**
     * 使用新用户礼包
     *
     * @param args 额外信息，暂时可为空
     * @param privilegeCallback 请求结果回调
     */
    fun requestUserPrivilege(args: Map<String, String>, privilegeCallback: IUserPrivilegeCallback?)
}
