package com.teldafen.mobile.meipai.api

/**
 * 用于[YY2MPLoginAction.getOpenAccessToken]的回调
 */
interface OpenTokenCallback {

    /**
     * 拿到的openToken
     */
    fun onResult(openAccessToken: String?)

    /**
     * 拿openToken出错
     */
    fun onFail(e: Exception)
}
