package com.teldafen.mobile.heytap.api

/**
 * Both methods take nullable strings, so implementations must handle null data or error.
 */
interface IUserPrivilegeCallback{
    /**
     * 获取用户权益正确返回的回调
     * @param data 用户权益数据
     */
    fun onSuccess(data: String?)

    /**
     * 获取用户权益错误返回的回调
     * @param error 错误内容
     */
    fun onFail(error: String?)
}
