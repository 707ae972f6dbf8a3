package com.teldafen.mobile.oppo.api

/**
 * Failure can arrive either as onResult(null) or as onFail, so callers should handle both.
 */
interface OpenAccessCodeCallback {

    /**
     * 使用 Open ID 授权，获取 Access Code 回调接口
     *
     * @param accessCode 获取 Access Code 成功，此字段不为空；获取失败返回空
     */
    fun onResult(accessCode: String?)

    /**
     * 使用 Open ID 授权，获取 Access Code 回调失败接口
     *
     * @param e 获取 Access Code 失败，返回异常信息
     */
    fun onFail(e: Exception)
}
