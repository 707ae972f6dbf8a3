/*
 * Each verification outcome has an empty default, so implementers override only those they need.
 */
package com.teldafen.mobile.oppo.api

interface YYVerifiedCallback {
    /**
     * 实名登录成功进入
     */
    fun onSucess() {}

    /**
     * 取消实名登录
     */
    fun onCancel() {}

    /**
     * 实名登录失败
     */
    fun onFail() {}
}
