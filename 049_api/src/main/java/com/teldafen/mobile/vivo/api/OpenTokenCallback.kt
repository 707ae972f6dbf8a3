/*
 * Receives a possibly null open access token, or the exception on failure.
 */
package com.teldafen.mobile.vivo.api

/**
 * 开发平台用户token查询
 */
interface OpenTokenCallback {
    fun onResult(openAccessToken: String?)

    fun onFail(e: Exception)
}
